/*
 * Holds the settings Analytics.initialize reads: plugins, channel, initial delay, send strategy,
 * period and debug mode. Its fields are only assigned through the nested Builder. Defaults are
 * channel "AndroidMarket", initialDelay -1 (not forwarded), period 60, a null strategy (sending is
 * then not configured) and debug off.
 */
package com.github.norderel.android.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据统计配置类
 */
public class AnalyticsConfig {

    /**
     * 统计插件
     */
    private final List<AnalyticsPlugin> plugins = new ArrayList<>();

    /**
     * 渠道
     */
    private String channel = "AndroidMarket";

    /**
     * 上传日志的初始延迟时间
     */
    private int initialDelay = -1;

    /**
     * 上传日志的周期
     */
    private int period = 60;

    private SendStrategy sendStrategy;
    private boolean debugMode;


    public AnalyticsConfig() {
    }

    /**
     * Returns the live list, not a copy. Analytics copies it before use.
     */
    public List<AnalyticsPlugin> getPlugins() {
        return plugins;
    }

    public int getInitialDelay() {
        return initialDelay;
    }

    public SendStrategy getSendStrategy() {
        return sendStrategy;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Writes straight into one AnalyticsConfig, and build returns that same object. Builder calls
     * made after build still change the returned config.
     */
    public static final class Builder {
        private AnalyticsConfig config;

        public Builder() {
            config = new AnalyticsConfig();
        }

        public AnalyticsConfig build() {
            return config;
        }

        public Builder addPlugin(AnalyticsPlugin plugin) {
            config.plugins.add(plugin);
            return this;
        }

        public Builder setInitialDelay(int initialDelay) {
            config.initialDelay = initialDelay;
            return this;
        }

        public Builder setSendStrategy(SendStrategy sendStrategy) {
            config.sendStrategy = sendStrategy;
            return this;
        }

        public Builder setPeriod(int period) {
            config.period = period;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            config.debugMode = debugMode;
            return this;
        }

        public Builder setChannel(String channel) {
            // A null or empty channel is ignored, keeping the previous value, which is
            // "AndroidMarket" if none was set.
            if (channel == null || channel.isEmpty()) {
                return this;
            }
            config.channel = channel;
            return this;
        }
    }
}
