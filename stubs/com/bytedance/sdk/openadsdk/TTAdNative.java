// Stand-in for the Pangle (ByteDance) ad SDK's TTAdNative (com.bytedance.sdk.openadsdk, not on Maven Central).
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Loads ads; results come to the listener on the main thread.
 */
public class TTAdNative {

    /** Error code: {@link TTAdSdk#init} has not run with an app id. */
    public static final int ERROR_NOT_INITIALIZED = -1;
    /** Error code: the slot has no code id. */
    public static final int ERROR_NO_CODE_ID = -2;

    private final TTAdManager manager;

    TTAdNative(TTAdManager manager) {
        this.manager = manager;
    }

    /**
     * Loads a reward video for the slot: the listener gets the ad, then hears that its video is
     * cached, or gets an error.
     */
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!manager.isReady()) {
                    listener.onError(ERROR_NOT_INITIALIZED, "TTAdSdk.init has not run with an app id");
                } else if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_NO_CODE_ID, "the ad slot has no code id");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
