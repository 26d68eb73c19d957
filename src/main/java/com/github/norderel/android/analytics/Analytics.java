/*
 * A static facade that forwards each call to the plugins fixed by initialize, which must run
 * first. Otherwise checkInitialized throws NullPointerException. The forwarders that wrap plugins
 * in try/catch log a plugin's failure and move on to the next plugin. onEvent, setLoginUserId and
 * reportMonitor have no such wrap, so an exception there reaches the caller and stops the loop.
 * The login user id is stored in the "analytics" SharedPreferences and replayed to every plugin on
 * each initialize. In debug mode, event ids are also echoed to logcat.
 */
package com.github.norderel.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.github.norderel.android.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据统计管理类
 */
public final class Analytics {

    private static List<AnalyticsPlugin> plugins;
    private static boolean debug;

    public static synchronized void initialize(Context context, AnalyticsConfig config) {
        // An empty plugin list is rejected with a RuntimeException before any state changes.
        if (config.getPlugins().isEmpty()) {
            throw new RuntimeException("AnalyticsPlugin was not register!");
        }
        // Copying detaches the list from the config's live list, so later Builder.addPlugin calls
        // do not affect registered plugins. Calling initialize again replaces the whole list.
        plugins = Collections.unmodifiableList(new ArrayList<>(config.getPlugins()));
        debug = config.isDebugMode();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.setChannel(context, config.getChannel());
                // The default initialDelay of -1, or any value of 0 or below, is not forwarded,
                // leaving each plugin's own default.
                if (config.getInitialDelay() > 0) {
                    plugin.setInitialDelay(config.getInitialDelay());
                }
                if (config.getSendStrategy() != null) {
                    plugin.configureSending(context, config.getSendStrategy(), config.getPeriod());
                }
                plugin.setDebugMode(config.isDebugMode());
                // The id saved by an earlier setLoginUserId is read here, and an empty or absent
                // id is not sent.
                String loginId = getPreferences(context).getString("long_login_user_id", null);
                if (!TextUtils.isEmpty(loginId)) {
                    plugin.setLoginUserId(context, loginId);
                }
            } catch (Throwable e) {
                Logger.error(e, "initialize. plugin=" + plugin);
            }
        }
    }

    public static AnalyticsConfig.Builder builder() {
        return new AnalyticsConfig.Builder();
    }

    private Analytics() {
    }

    /**
     * onResume
     */
    public static void onResume(Activity activity) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.onResume(activity);
            } catch (Throwable e) {
                Logger.error(e, "onActivityResume. plugin=" + plugin);
            }
        }
    }

    /**
     * onPause
     */
    public static void onPause(Activity activity) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.onPause(activity);
            } catch (Throwable e) {
                Logger.error(e, "onActivityPause. plugin=" + plugin);
            }
        }
    }

    /**
     * 页面开始
     *
     * @param context
     * @param page    页面描述
     */
    public static void onPageStart(Context context, String page) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.onPageStart(context, page);
            } catch (Throwable e) {
                Logger.error(e, "onActivityPause. plugin=" + plugin);
            }
        }
    }

    /**
     * 页面结束
     *
     * @param context
     * @param page    页面名称
     */
    public static void onPageEnd(Context context, String page) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.onPageEnd(context, page);
            } catch (Throwable e) {
                Logger.error(e, "onPageEnd. plugin=" + plugin);
            }
        }
    }

    /**
     * 上传事件
     *
     * @param eventId 事件ID
     */
    public static void onEvent(String eventId) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            plugin.onEvent(eventId);
        }
        if (debug) {
            Log.d("Analytics", eventId);
        }
    }

    /**
     * 上传事件携带的数据
     *
     * @param eventId    事件ID
     * @param eventValue 业务数据
     */
    public static void logEvent(String eventId, EventValue eventValue) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.logEvent(eventId, eventValue);
            } catch (Throwable e) {
                Logger.error(e, "logEvent. plugin=" + plugin);
            }
        }
        if (debug) {
            // A null eventValue logs as "id-". Otherwise the formatter's text follows, for example
            // "click-arg1=a,page=home".
            Log.d("Analytics", eventId + "-" + (eventValue == null ? "" : EventValueFormatter.format(eventValue)));
        }
    }

    /**
     * 上传异常信息
     */
    public static void logException(Context context, Throwable throwable) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            try {
                plugin.logException(context, throwable);
            } catch (Throwable e) {
                Logger.error(e, "logException. plugin=" + plugin);
            }
        }
    }

    /**
     * 设置当前登录用户ID
     */
    public static void setLoginUserId(Context context, String userId) {
        checkInitialized();
        // apply writes to disk asynchronously. The stored id is what initialize replays to plugins
        // in later sessions.
        getPreferences(context).edit()
                .putString("long_login_user_id", userId)
                .apply();
        for (AnalyticsPlugin plugin : plugins) {
            plugin.setLoginUserId(context, userId);
        }
    }

    /**
     * 记录性能点
     */
    public static void reportMonitor(Context context, AppMonitor appMonitor) {
        checkInitialized();
        for (AnalyticsPlugin plugin : plugins) {
            plugin.reportMonitor(context, appMonitor);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////

    private static void checkInitialized() {
        requireNonNull(plugins, "Need to call Analytics.initialize() first");
    }

    /**
     * String.valueOf turns a null message into the text "null" rather than failing.
     */
    private static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }


    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("analytics", Context.MODE_PRIVATE);
    }

}
