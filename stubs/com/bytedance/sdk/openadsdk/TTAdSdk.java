// Stand-in for the Pangle (ByteDance) ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk, not on Maven Central). Plays no real ads and uses no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Entry point: {@link #init} once at start, then {@link #getAdManager()}.
 */
public final class TTAdSdk {

    private static final TTAdManager adManager = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Sets the SDK up with the app's id; ads load only after this.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        adManager.init(context, config);
        return adManager;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
