/*
 * Reads the app's package name from the Context, and its version code and name from
 * PackageManager.getPackageInfo. Both version getters query the PackageManager afresh on every
 * call.
 */
package com.github.norderel.android.aimee.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package name and version, read from the PackageManager.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 0 when the package info cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * null when the package info cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * Flags 0 fetch only the basic fields, which include versionCode and versionName.
     * NameNotFoundException becomes null, so the callers fall back to 0 or null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
