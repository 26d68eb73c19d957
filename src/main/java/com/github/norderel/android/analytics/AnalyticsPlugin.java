package com.github.norderel.android.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Analytics calls each registered plugin in registration order. Outside initialize, exceptions
 * from onEvent, setLoginUserId and reportMonitor reach the caller; all others are caught and
 * logged.
 */
public interface AnalyticsPlugin {

    /**
     * 获取插件名称
     *
     * @return 插件名称
     */
    String getName();

    /**
     * onResume
     */
    void onResume(Activity activity);

    /**
     * onPause
     */
    void onPause(Activity activity);

    /**
     * 页面开始
     *
     * @param context
     * @param pageDesc 页面描述
     */
    void onPageStart(Context context, String pageDesc);

    /**
     * 页面结束
     *
     * @param context
     * @param pageDesc 页面描述
     */
    void onPageEnd(Context context, String pageDesc);

    /**
     * 设置首次提交统计数据的延迟
     *
     * @param delaySeconds 延迟时间
     */
    void setInitialDelay(int delaySeconds);

    /**
     * 定制事件检测
     *
     * @param eventId 事件ID
     */
    void onEvent(String eventId);

    /**
     * 定制事件检测
     *
     * @param eventId 事件ID
     * @param value   事件数据
     */
    void logEvent(String eventId, EventValue value);

    /**
     * 配置发送策略
     *
     * @param context 上下文
     */
    void configureSending(Context context, SendStrategy sendStrategy, int period);

    /**
     * 设置调试模式
     */
    void setDebugMode(boolean debugMode);

    /**
     * 提交异常信息
     */
    void logException(Context context, Throwable throwable);

    /**
     * Receives the same AppMonitor instance that every other plugin gets.
     */
    void reportMonitor(Context context, AppMonitor appMonitor);

    /**
     * 设置登录用户ID
     */
    void setLoginUserId(Context context, String userId);

    /**
     * Called first during initialize, always with a non-empty channel.
     */
    void setChannel(Context context, String channel);
}
