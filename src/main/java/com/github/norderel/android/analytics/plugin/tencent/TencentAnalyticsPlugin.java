/*
 * Adapts the AnalyticsPlugin calls to Tencent's MTA StatService and StatConfig. setChannel records
 * the channel and starts the service with the key given to the constructor. It also keeps the
 * context that onEvent and logEvent use, so it has to come first. Activity tracking is registered
 * on the Application there, alongside the explicit onResume and onPause forwards. Monitor reports
 * are copied field by field into a StatAppMonitor.
 */
package com.github.norderel.android.analytics.plugin.tencent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.github.norderel.android.analytics.AnalyticsPlugin;
import com.github.norderel.android.analytics.AppMonitor;
import com.github.norderel.android.analytics.EventValue;
import com.github.norderel.android.analytics.EventValueFormatter;
import com.github.norderel.android.analytics.SendStrategy;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class TencentAnalyticsPlugin implements AnalyticsPlugin {

    private String appKey;
    private Context context;

    /**
     * <p>
     * appKey在腾讯Analytics MTA网站上申请
     * </p>
     *
     * @param appKey 在腾讯Analytics MTA网站上申请的appKey
     */
    public TencentAnalyticsPlugin(String appKey) {
        // Kept until setChannel, which passes it to startStatService.
        this.appKey = appKey;
    }

    @Override
    public String getName() {
        return "TencentAnalytics";
    }


    @Override
    public void setChannel(Context context, String channel) {
        // The stored context is the one onEvent and logEvent use; before this call it is null.
        this.context = context;
        try {
            StatConfig.setInstallChannel(channel);
            StatService.startStatService(context, this.appKey, "3.4.7");
            // registerActivityLifecycleCallbacks takes an Application, hence the cast of the
            // application context.
            StatService.registerActivityLifecycleCallbacks((Application) context.getApplicationContext());
        } catch (MtaSDkException e) {
            // A start failure is logged and not rethrown, so the caller carries on.
            Log.e(getName(), "Initialize failure.", e);
        }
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
        StatService.trackBeginPage(context, pageName);
    }

    @Override
    public void onPageEnd(Context context, String pageName) {
        StatService.trackEndPage(context, pageName);
    }

    @Override
    public void onEvent(String eventId) {
        StatService.trackCustomEvent(context, eventId, "");
    }

    @Override
    public void logEvent(String eventId, EventValue eventValue) {
        StatService.trackCustomEvent(context, eventId, eventValue == null ? "" : EventValueFormatter.format(eventValue));
    }

    @Override
    public void logException(Context context, Throwable exception) {
        StatService.reportException(context, exception);
    }

    @Override
    public void reportMonitor(Context context, AppMonitor monitor) {
        // A null monitor is ignored and nothing is reported.
        if (monitor == null) {
            return;
        }

        StatAppMonitor statMonitor = new StatAppMonitor(monitor.getInterfaceName());
        statMonitor.setReqSize(monitor.getReqSize());
        statMonitor.setRespSize(monitor.getRespSize());
        // Maps the three known result types to 0, 1 and 2; any other type leaves StatAppMonitor's
        // result type unset.
        if (monitor.getResultType() == AppMonitor.RESULT_TYPE_SUCCESS) {
            statMonitor.setResultType(0);
        } else if (monitor.getResultType() == AppMonitor.RESULT_TYPE_FAILURE) {
            statMonitor.setResultType(1);
        } else if (monitor.getResultType() == AppMonitor.RESULT_TYPE_LOGIC_FAILURE) {
            statMonitor.setResultType(2);
        }
        statMonitor.setMillisecondsConsume(monitor.getConsumeMilliseconds());
        statMonitor.setReturnCode(monitor.getReturnCode());
        statMonitor.setSampling(monitor.getSampling());
        StatService.reportAppMonitorStat(context, statMonitor);
    }

    @Override
    public void setInitialDelay(int initialDelayMillis) {
        // The delay is passed unchanged, in milliseconds, as the session timeout.
        StatConfig.setSessionTimoutMillis(initialDelayMillis);
    }

    @Override
    public void configureSending(Context context, SendStrategy sendStrategy, int periodMinutes) {
        // Values other than Period, null included, keep APP_LAUNCH; the period in minutes is
        // applied only for Period.
        StatReportStrategy statReportStrategy = StatReportStrategy.APP_LAUNCH;
        if (sendStrategy == SendStrategy.AppLaunch) {
            statReportStrategy = StatReportStrategy.APP_LAUNCH;
        } else if (sendStrategy == SendStrategy.Period) {
            statReportStrategy = StatReportStrategy.PERIOD;
            StatConfig.setSendPeriodMinutes(periodMinutes);
        }
        StatConfig.setStatSendStrategy(statReportStrategy);
    }

    @Override
    public void setDebugMode(boolean debugEnable) {
        StatConfig.setDebugEnable(debugEnable);
    }

    @Override
    public void setLoginUserId(Context context, String loginUserId) {
        StatConfig.setCustomUserId(context, loginUserId);
    }
}
