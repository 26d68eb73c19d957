package com.github.norderel.android.analytics;

/**
 * 发送策略
 */
public enum SendStrategy {
    /**
     * 应用启动时
     */
    AppLaunch,
    /**
     * 定时
     */
    Period,
}
