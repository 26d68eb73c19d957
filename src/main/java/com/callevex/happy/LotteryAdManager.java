/*
 * Counts completed lottery rounds in the private "lottery_ad" preferences and, from the second
 * round on, preloads a rewarded video through the ad SDK so it can be shown after later rounds.
 * The count is written on every increment and mirrored back through a preference listener.
 * isLotteryComplete reports three or more rounds, and a verified reward resets the count to zero.
 * One cached TTRewardVideoAd is kept and dropped once shown, and the loading flag blocks new loads
 * from the start of a request until an error or a user-side ad event clears it.
 */
package com.callevex.happy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.github.norderel.android.aimee.util2.DeviceUtils;
import com.callevex.happy.ad.AdSdkManager;
import com.callevex.happy.util.LogUtils;
import com.callevex.happy.util.ToastHelper;

public final class LotteryAdManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String   COUNT_KEY       = "_lottery_complete_count";
    /**
     * Threshold for isLotteryComplete; loadAdIfNeeded starts loading one step earlier (count above
     * 1), so the video has time to arrive before this is reached.
     */
    private final        int      MAX_COMPLETE_COUNT = 3;

    /**
     * Only limits logging: the active-download message is printed once per download until onIdle
     * resets the flag.
     */
    private       boolean downloading = false;
    private       int     completeCount;
    /**
     * Set when a request starts. After a successful load it stays true until the ad is clicked,
     * closed, completed, skipped or verified, so a loaded but unshown ad is never replaced.
     */
    private       boolean loading;

    private static final String             AD_CODE_ID = "YOUR_AD_CODE_ID";
    private              TTRewardVideoAd    rewardVideoAd;
    private              TTAdNative         adNative;
    private static       LotteryAdManager   instance;
    private final        Context        context;
    private final        SharedPreferences preferences;

    private LotteryAdManager(Context context) {

        this.context = context;
        preferences = context.getSharedPreferences("lottery_ad", Activity.MODE_PRIVATE);
        init();
    }

    /**
     * Takes its context from HappyApplication, so the first call must come after the application's
     * onCreate; construction already requests an ad when the stored count is above 1.
     */
    public static LotteryAdManager getInstance() {
        if (instance == null) {
            synchronized (LotteryAdManager.class) {
                if (instance == null) {
                    instance = new LotteryAdManager(HappyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The loader is created before loadAdIfNeeded, so the first request finds it ready.
     */
    private void init() {
        preferences.registerOnSharedPreferenceChangeListener(this);
        completeCount = preferences.getInt(COUNT_KEY, 0);
        getAdNative();
        loadAdIfNeeded();
    }

    /**
     * Trace from zero: the first call gives 1 and loads nothing, the second gives 2 and starts a
     * load, and the third gives 3, which makes isLotteryComplete true. commit writes synchronously
     * and also fires the listener, which rereads the same value.
     */
    public void incrementCount() {
        completeCount++;
        LogUtils.logError2("countLottery=" + completeCount);
        preferences.edit().putInt(COUNT_KEY, completeCount).commit();
        loadAdIfNeeded();
    }

    /**
     * Repeated calls start no second request, because a request in flight or a loaded but unshown
     * ad makes loadRewardVideoAd return early.
     */
    public void loadAdIfNeeded() {
        LogUtils.logError2("countLottery=" + completeCount);
        if (completeCount > 1) {
            // orientation 1: vertical
            loadRewardVideoAd(AD_CODE_ID, 1);
        }
    }

    public int getCompleteCount() {
        LogUtils.logError2(" countLottery=" + completeCount);
        return completeCount;
    }

    public boolean isLotteryComplete() {
        return getCompleteCount() >= MAX_COMPLETE_COUNT;
    }

    /**
     * Called from onRewardVerify, so a verified reward starts the count over, and the next load
     * waits until two more rounds are counted.
     */
    public void resetCount() {
        completeCount = 0;
        preferences.edit().putInt(COUNT_KEY, 0).commit();
    }

    /**
     * Lazily builds the loader from the shared TTAdManager after asking for ad SDK permissions;
     * AdSdkManager.init must have run in HappyApplication before this.
     */
    public TTAdNative getAdNative() {
        if (adNative == null) {
            TTAdManager ttAdManager = AdSdkManager.getAdManager();
            AdSdkManager.getAdManager().requestPermissionIfNecessary(HappyApplication.getInstance());
            adNative = ttAdManager.createAdNative(HappyApplication.getInstance());
        }
        return adNative;
    }

    public void setAdNative(TTAdNative adNative) {
        this.adNative = adNative;
    }

    public TTRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    public void setRewardVideoAd(TTRewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }


    /**
     * Builds a full-screen slot for the given code id, with a reward amount of 100 and the current
     * user id, then loads asynchronously; results arrive only through the listener below.
     */
    private void loadRewardVideoAd(String codeId, int orientation) {

        if (adNative == null) {
            adNative = AdSdkManager.getAdManager().createAdNative(HappyApplication.getInstance());
            AdSdkManager.getAdManager().requestPermissionIfNecessary(HappyApplication.getInstance());
        }
        // a loaded ad that has not been shown yet can still be used
        if (loading) {
            LogUtils.logError2(" 广告未展示,可以继续使用上一次的");
            return;
        }
        // Set before the asynchronous call, so a second call made before any callback returns
        // early.
        loading = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceUtils.getScreenWidth(HappyApplication.getInstance()), DeviceUtils.getScreenHeight(HappyApplication.getInstance()))
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(100)   //奖励的数量
                //用户透传ID
                .setUserID(AccountManager.getInstance().getUserId())
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();
        //调用广告位加载广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.logError2("message= " + message);
                // A failed load clears the flag, so the next loadAdIfNeeded tries again.
                loading = false;
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.logError2(" rewardVideoAd video cached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logError2("rewardVideoAd loaded");

                // The new ad replaces any earlier cached one and is held until showRewardVideo or
                // showRewardVideoIfReady uses it.
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        LogUtils.logError2(" rewardVideoAd show");

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        //视频广告的点击事件回调
                        LogUtils.logError2(" rewardVideoAd bar click");
                        loading = false;
                    }

                    @Override
                    public void onAdClose() {
                        //视频广告关闭回调

                        LogUtils.logError2("rewardVideoAd close");
                        loading = false;

                    }

                    @Override
                    public void onVideoComplete() {
                        //视频广告播放完成的回调
                        LogUtils.logError2("rewardVideoAd complete");
                        loading = false;

                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logError2("rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称

                        LogUtils.logError2(" verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);

                        // A verified reward resets the count, so isLotteryComplete turns false
                        // until three more rounds.
                        resetCount();
                        loading = false;
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logError2("rewardVideoAd has onSkippedVideo");
                        loading = false;
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                            LogUtils.logError2(" 下载中，点击下载区域暂停");

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logError2(" 下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.logError2("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.logError2("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.logError2("安装完成，点击下载区域打开");
                    }
                });
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Keeps completeCount equal to the stored value when the key is written from elsewhere,
        // and also after this class's own commits.
        if (key.equals(COUNT_KEY)) {

            completeCount = preferences.getInt(COUNT_KEY, 0);
        }
    }

    /**
     * Shows only after three or more rounds and only when an ad is cached; the ad is cleared right
     * after, so each ad is shown at most once, and the toast follows the show call.
     */
    public void showRewardVideoIfReady(Activity activity) {
        if (getInstance().isLotteryComplete() && rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
            setRewardVideoAd(null);
            ToastHelper.showShortToast(activity, R.string.complete_video_lottery);
        }
    }

    /**
     * Counts a round before showing, so that increment may itself start a load; unlike
     * showRewardVideoIfReady, this ignores the threshold and shows whatever ad is cached.
     */
    public void showRewardVideo(Activity activity) {
        incrementCount();
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
            setRewardVideoAd(null);
        }
    }
}
