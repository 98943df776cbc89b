package com.zaldevex.libbase.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaldevex.libbase.listeners.impl.TextWatcherImpl;

/**
 * Passes only the text after each change to the given callback, as a String.
 */
public class PayneTextWatcher implements TextWatcher {

    private final TextWatcherImpl impl;

    public PayneTextWatcher(TextWatcherImpl impl) {
        this.impl = impl;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        impl.afterTextChanged(s.toString());
    }
}
