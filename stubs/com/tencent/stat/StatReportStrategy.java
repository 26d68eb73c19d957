// Stand-in for Tencent MTA analytics' StatReportStrategy (com.tencent.stat, not on Maven Central).
package com.tencent.stat;

/**
 * When collected data is sent: at each app launch, or every period.
 */
public enum StatReportStrategy {
    APP_LAUNCH,
    PERIOD
}
