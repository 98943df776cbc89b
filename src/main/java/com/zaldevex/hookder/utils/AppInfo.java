package com.zaldevex.hookder.utils;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public class AppInfo {

    /**
     * The manifest's versionName, e.g. "1.0".
     */
    public static String getVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String packageName() {
        return Utils.getApp().getPackageName();
    }
}
