/*
 * String helpers: a check for word characters only, and an input filter that blocks single typed
 * spaces.
 */
package com.zaldevex.libbase.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayneStringUtils {

    /**
     * 是否不含特殊字符
     */
    public static boolean isNoSpciChar(String chars){
        // The string must hold at least one ASCII letter, digit or underscore and nothing else, so
        // an empty string fails and a null argument makes matcher throw.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z_]{1,}$");
        Matcher matcher = pattern.matcher(chars);
        return matcher.matches();
    }

    /**
     * 不能输入空格
     */
    public static InputFilter[] filterNoSpace(){
        return new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Only a one-space source is dropped; longer inserts keep their spaces.
                        if(" ".equals(source.toString())){
                            return "";
                        }
                        return null;
                    }
                }
        };
    }
}
