/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: the request log switch.
 * When on, the request queue logs each request and its outcome under the tag.
 */
package com.yanzhenjie.nohttp;

import android.util.Log;

public final class Logger {

    private static boolean debug;
    private static String tag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    /** Used by the request queue. */
    public static void d(String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
