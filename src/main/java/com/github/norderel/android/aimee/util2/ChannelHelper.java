/*
 * Reads the CHANNEL entry from the application's manifest meta-data, returning it as text or null
 * when it is absent or cannot be read.
 */
package com.github.norderel.android.aimee.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel, from the application's manifest meta-data "CHANNEL".
 */
public final class ChannelHelper {

    private static final String META_CHANNEL = "CHANNEL";

    private ChannelHelper() {
    }

    /**
     * null when the manifest names no channel.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData.get returns an Object, so a value the manifest stores as a number, e.g.
            // 100, comes back as "100". A missing bundle or key falls through to null.
            if (info.metaData != null && info.metaData.get(META_CHANNEL) != null) {
                return String.valueOf(info.metaData.get(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
}
