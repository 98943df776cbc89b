/*
 * Builds an input filter array that blocks lone typed spaces.
 */
package com.zaldevex.libbase.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class EditTextUtils {

    private static final String EMPTY = " ";

    /**
     * 过滤输入框空格
     */
    public static InputFilter[] noEmpty() {
        return new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source that is exactly one space is blocked. Returning "" discards it and
                // null keeps the input, so pasted text with spaces passes.
                if (EMPTY.equals(source.toString())) {
                    return "";
                }
                return null;
            }
        }};
    }

}
