// Stand-in for the Pangle (ByteDance) ad SDK's TTAdManager (com.bytedance.sdk.openadsdk, not on Maven Central).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Holds the SDK's set-up and makes ad loaders.
 */
public class TTAdManager {

    private Context context;
    private TTAdConfig config;

    TTAdManager() {
    }

    void init(Context context, TTAdConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        Log.i("TTAdSdk", "init " + config.getAppName() + " (app id " + config.getAppId() + ")");
    }

    /**
     * Whether {@link TTAdSdk#init} has run with an app id.
     */
    boolean isReady() {
        return context != null && config != null && !TextUtils.isEmpty(config.getAppId());
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this);
    }

    /**
     * Asks for the permissions the SDK reads device data with. The stand-in reads none, so there
     * is nothing to ask for.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
