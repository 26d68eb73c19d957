/*
 * Forwards the AnalyticsPlugin calls to Baidu's StatService, turning the shared send strategy,
 * delay and event values into its settings. setChannel configures the service and keeps the
 * context that onEvent and logEvent later pass, so it has to run before events are sent.
 * logException and reportMonitor do nothing here.
 */
package com.github.norderel.android.analytics.plugin.baidu;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.github.norderel.android.analytics.AnalyticsPlugin;
import com.github.norderel.android.analytics.AppMonitor;
import com.github.norderel.android.analytics.EventValue;
import com.github.norderel.android.analytics.EventValueFormatter;
import com.github.norderel.android.analytics.SendStrategy;

public class BaiduAnalyticsPlugin implements AnalyticsPlugin {
    private Context context;

    /**
     * Only sets the key; the rest of the setup waits for setChannel.
     */
    public BaiduAnalyticsPlugin(String appKey) {
        StatService.setAppKey(appKey);
    }

    @Override
    public String getName() {
        return "BaiduAnalytics";
    }


    @Override
    public void setChannel(Context context, String channel) {
        // The stored context is the one onEvent and logEvent use; before this call it is null.
        this.context = context;
        StatService.setAppChannel(context, channel, true);
        StatService.setOn(context, 16);
        // Default sending delay, in the same unit that setInitialDelay later passes and that
        // overrides it.
        StatService.setLogSenderDelayed(5);
        StatService.enableDeviceMac(context, false);

    }

    @Override
    public void onResume(Activity activity) {
        StatService.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        StatService.onPause(activity);
    }

    @Override
    public void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    @Override
    public void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    @Override
    public void onEvent(String eventId) {
        StatService.onEvent(context, eventId, "");
    }

    @Override
    public void logEvent(String eventId, EventValue eventValue) {
        // A null value is sent as an empty label; otherwise EventValueFormatter turns the value
        // into one string.
        StatService.onEvent(context, eventId, eventValue == null ? "" : EventValueFormatter.format(eventValue));
    }

    @Override
    public void logException(Context context, Throwable exception) {

    }

    @Override
    public void reportMonitor(Context context, AppMonitor monitor) {

    }

    @Override
    public void setInitialDelay(int initialDelayMillis) {
        // The delay before the first send. Integer division turns milliseconds into whole seconds:
        // 2,500 becomes 2, and anything under 1,000 becomes 0.
        StatService.setLogSenderDelayed(initialDelayMillis / 1000);
    }

    @Override
    public void configureSending(Context context, SendStrategy sendStrategy, int periodMinutes) {
        // Any strategy other than Period, null included, sends on app start.
        SendStrategyEnum sse = SendStrategyEnum.APP_START;
        if (sendStrategy == SendStrategy.AppLaunch) {
            sse = SendStrategyEnum.APP_START;
        } else if (sendStrategy == SendStrategy.Period) {
            sse = SendStrategyEnum.SET_TIME_INTERVAL;
        }
        // The period is in minutes, as the other plugins take it (AimeeSdk gives 1 or 10), and
        // never below 1.
        StatService.setSendLogStrategy(context, sse, periodMinutes >= 1 ? periodMinutes : 1, false);
    }

    @Override
    public void setDebugMode(boolean debugEnable) {
        StatService.setDebugOn(debugEnable);
    }

    @Override
    public void setLoginUserId(Context context, String loginUserId) {
        StatService.setUserId(context, loginUserId);
    }
}
