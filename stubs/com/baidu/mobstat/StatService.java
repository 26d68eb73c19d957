// Stand-in for Baidu Mobile Statistics' StatService (com.baidu.mobstat, not on Maven Central). Nothing is sent: each record goes to Android's log (tag "BaiduMobStat") when debug is on.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings and records of the analytics service.
 */
public class StatService {

    private static final String TAG = "BaiduMobStat";

    private static boolean debugOn;
    private static String appKey;
    private static String channel;
    private static String userId;
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private StatService() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * @param saveChannel whether the channel is kept for later launches
     */
    public static void setAppChannel(Context context, String appChannel, boolean saveChannel) {
        // saveChannel is ignored, so the channel lasts only for this process; the real service
        // keeps it for later launches when saveChannel is true.
        channel = appChannel;
    }

    /**
     * Turns on the service's own reports, e.g. 16 for crash reports.
     */
    public static void setOn(Context context, int flags) {
        log("on " + flags);
    }

    /**
     * Seconds after start before the first send.
     */
    public static void setLogSenderDelayed(int seconds) {
        log("send delay " + seconds + " s");
    }

    /**
     * Whether the device's MAC address may be read; the stand-in reads no device data.
     */
    public static void enableDeviceMac(Context context, boolean enable) {
        log("device mac " + enable);
    }

    /**
     * After this many seconds in the background a new session starts.
     */
    public static void setSessionTimeOut(int seconds) {
        log("session timeout " + seconds + " s");
    }

    /**
     * @param intervalMinutes minutes between sends, for SET_TIME_INTERVAL
     * @param onlyWifi        whether to send only over Wi-Fi
     */
    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalMinutes,
                                          boolean onlyWifi) {
        log("send strategy " + strategy + " every " + intervalMinutes + " min, wifi only " + onlyWifi);
    }

    /**
     * Turns the service's log (Android's log, tag "BaiduMobStat") on or off.
     */
    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void onResume(Activity activity) {
        onPageStart(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        onPageEnd(activity, activity.getClass().getName());
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        pageStarts.put(pageName, System.currentTimeMillis());
    }

    /**
     * Records the page with the time since its start.
     */
    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        log("page " + pageName + (start != null ? " " + (System.currentTimeMillis() - start) + " ms" : ""));
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    private static void log(String record) {
        if (debugOn) {
            Log.d(TAG, "[" + appKey + " " + channel + " user " + userId + "] " + record);
        }
    }
}
