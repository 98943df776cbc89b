/*
 * Reads connectivity through the application context's ConnectivityManager, so no Activity is
 * needed.
 */
package com.zaldevex.libbase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldevex.libbase.app.PayneApplication;

public class PayneNetworkUtils {

    /**
     * Whether the active network is connected. Needs ACCESS_NETWORK_STATE.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) PayneApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
