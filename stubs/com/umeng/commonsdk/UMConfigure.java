// Stand-in for Umeng's UMConfigure (com.umeng.commonsdk, not on Maven Central). Nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Set-up of the Umeng SDKs, with the app key and channel from the manifest's meta-data
 * (UMENG_APPKEY, UMENG_CHANNEL).
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";

    private UMConfigure() {
    }

    /**
     * @param deviceType  DEVICE_TYPE_PHONE for a phone
     * @param pushSecret  secret of the push service, or null without push
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "app not found", e);
        }
        String appKey = metaData != null ? metaData.getString("UMENG_APPKEY") : null;
        String channel = metaData != null ? metaData.getString("UMENG_CHANNEL") : null;
        Log.i(TAG, "init appkey " + appKey + ", channel " + channel + ", device type " + deviceType
                + ", push " + (pushSecret != null));
    }
}
