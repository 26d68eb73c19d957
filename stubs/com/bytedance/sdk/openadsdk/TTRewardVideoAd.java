// Stand-in for the Pangle (ByteDance) ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk, not on Maven Central). No video is played.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A loaded reward video; it can be shown once.
 */
public class TTRewardVideoAd {

    private final AdSlot adSlot;
    private RewardAdInteractionListener interactionListener;
    private boolean shown;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Sets the listener for the download of an advertised app. No app is downloaded here, so the
     * listener hears only that the download is idle.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    /**
     * Shows the ad: on the main thread the listener hears that it is shown, played to the end,
     * rewarded with the slot's reward, and closed. A second show is a video error.
     */
    public void showRewardVideoAd(Activity activity) {
        final boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener == null) {
                    return;
                }
                if (again) {
                    interactionListener.onVideoError();
                    return;
                }
                interactionListener.onAdShow();
                interactionListener.onVideoComplete();
                interactionListener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
                interactionListener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        /**
         * @param rewardVerify whether the reward is granted
         */
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
