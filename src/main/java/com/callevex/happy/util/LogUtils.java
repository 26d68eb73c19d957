/*
 * Gates logging on a debug flag that initDebugFlag reads reflectively from the DEBUG field of a
 * BuildConfig class. Until initDebugFlag runs, or if the lookup fails, the flag is false and every
 * log method does nothing.
 */
package com.callevex.happy.util;

import android.content.Context;
import android.util.Log;

public class LogUtils {

    public final static String TAG = "[Lucky]";

    public static boolean debugEnabled;

    /**
     * A null or false field value leaves logging off; only Boolean.TRUE turns it on.
     */
    public static void initDebugFlag(Context ctx) {
        Boolean debug = (Boolean) getBuildConfigField(ctx, "DEBUG");
        LogUtils.debugEnabled = Boolean.TRUE.equals(debug);
    }

    /**
     * Reads a public static field by name from a fixed class name; a missing class or field prints
     * the stack trace and returns null.
     */
    public static Object getBuildConfigField(Context context, String name) {
        try {
            return Class.forName("com.yixia.xg.BuildConfig").getField(name).get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void logException(Throwable exp) {
        if (isDebugEnabled())
            Log.e(TAG, "exp:", exp);
    }

    public static void logException(String tag, Exception exp) {
        if (isDebugEnabled())
            Log.e(TAG, tag + " : ", exp);
    }

    public static void logError(String msg) {
        if (isDebugEnabled())
            Log.e(TAG, msg);
    }

    /**
     * Uses the caller's tag instead of TAG, as logDebug(key, msg) below does.
     */
    public static void logError(String key, String msg) {
        if (isDebugEnabled())
            Log.e(key, msg);
    }


    public static void logDebug(String key, String msg) {
        if (isDebugEnabled())
            Log.d(key, msg);
    }

    public static void logInfo(String msg) {
        if (isDebugEnabled())
            Log.i(TAG, msg);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void logError2(String msg) {
        if (isDebugEnabled()) {
            Log.e(TAG, msg);
        }
    }

    public static void logDebug(String msg) {
        if (isDebugEnabled()) {
            Log.d(TAG, msg);
        }
    }


}
