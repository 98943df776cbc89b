/*
 * Callback that receives the text after a change as a plain String.
 */
package com.zaldevex.libbase.listeners.impl;

public interface TextWatcherImpl{
    void afterTextChanged(String s);
}
