package com.zaldevex.libbase.app;

import android.app.Application;
import android.content.Context;

/**
 * Base application of the library. It keeps the application context for the helpers that take
 * no Context argument, e.g. PayneNetworkUtils and PayneFileUtils.
 */
public class PayneApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
