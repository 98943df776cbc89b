/*
 * Callback pair of two no-argument actions for an implementer to handle.
 */
package com.zaldevex.hookder.dialog.impl;

public interface PayOnUpgrade {
    void onVerifyMe();

    void onPayUs();
}
