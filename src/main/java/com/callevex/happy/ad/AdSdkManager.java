/*
 * Starts the ad SDK with this app's id and the app's display name, read from the string resource
 * app_name, and then hands out the SDK's ad manager.
 */
package com.callevex.happy.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.callevex.happy.R;

/**
 * Holds the Pangle (穿山甲) ad SDK: HappyApplication initialises it once, LotteryAdManager takes
 * the ad manager from here.
 */
public final class AdSdkManager {

    private static final String APP_ID = "YOUR_APP_ID";

    /**
     * The private constructor means the class is only used through its static methods.
     */
    private AdSdkManager() {
    }

    /**
     * Run this before getAdManager is used, since it passes the app id and name to the SDK.
     */
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(APP_ID)
                .appName(context.getString(R.string.app_name))
                .build());
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
