// Stand-in for Tencent MTA analytics' StatConfig (com.tencent.stat, not on Maven Central).
package com.tencent.stat;

import android.content.Context;

/**
 * Settings of the analytics service. The stand-in sends nothing, so the session and sending
 * settings only go to the debug log.
 */
public class StatConfig {

    private static boolean debugEnable;
    private static String installChannel;
    private static String customUserId;

    private StatConfig() {
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    /**
     * After this long in the background a new session starts.
     */
    public static void setSessionTimoutMillis(int millis) {
        StatService.log("session timeout " + millis + " ms");
    }

    public static void setSendPeriodMinutes(int minutes) {
        StatService.log("send period " + minutes + " min");
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        StatService.log("send strategy " + strategy);
    }

    /**
     * Turns the service's log (Android's log, tag "MtaSDK") on or off.
     */
    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }

    static boolean isDebugEnable() {
        return debugEnable;
    }

    static String getInstallChannel() {
        return installChannel;
    }

    static String getCustomUserId() {
        return customUserId;
    }
}
