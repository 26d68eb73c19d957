/*
 * Reports device identity, OS and screen facts from Build, Locale, TelephonyManager,
 * Settings.Secure and the display metrics, reading them afresh on each call. getUserAgent combines
 * AppUtils' package name and version name with getOsVersion and getModel into one string.
 */
package com.github.norderel.android.aimee.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device, OS and screen facts.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The language code of the default locale, e.g. "zh".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The IMEI when READ_PHONE_STATE allows it, else the ANDROID_ID.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = null;
        // Without READ_PHONE_STATE, getDeviceId throws SecurityException. It is swallowed here so
        // the ANDROID_ID fallback below runs.
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                deviceId = manager.getDeviceId();
            }
        } catch (SecurityException e) {
        }
        // An empty id also falls back, not only null.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * The IMSI, or null when READ_PHONE_STATE does not allow it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Width and height are in pixels and come from the Resources' DisplayMetrics, with the origin
     * at 0,0.
     */
    public static Rect getScreenRect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status_bar_height dimension, or 0 when it has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when no such resource exists, which selects the 0 result.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * User-Agent for the app's HTTP requests, e.g. "com.example/1.0.1 (Android 9; Pixel 3)".
     */
    public static String getUserAgent(Context context) {
        // String concatenation turns a null version name into the text null.
        return AppUtils.getPackageName(context) + "/" + AppUtils.getVersionName(context)
                + " (Android " + getOsVersion() + "; " + getModel() + ")";
    }
}
