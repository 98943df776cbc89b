/*
 * Writes info and warning lines to Logcat under one tag; a null message is logged as "null".
 */
package com.zaldevex.libbase.utils;

import android.util.Log;

public class PayneLogUtils {

    private static final String TAG = "Payne";

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
