// Stand-in for Baidu Mobile Statistics' SendStrategyEnum (com.baidu.mobstat, not on Maven Central).
package com.baidu.mobstat;

/**
 * When collected data is sent: at app start, or at a set interval.
 */
public enum SendStrategyEnum {
    APP_START,
    SET_TIME_INTERVAL
}
