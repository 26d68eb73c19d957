/*
 * Process-wide static feedback settings with no instances. logCount reads 0 until a positive value
 * is set.
 */
package com.github.norderel.android.feedback;

import java.util.Map;

public final class FeedbackConfig {
    private static int logCount;

    /**
     * 附加参数
     */
    private static Map<String, Object> extraParams;

    /**
     * 只接受正数，其余的值被忽略
     */
    public static void setLogCount(int logCount) {
        // Because zero and negative values are ignored, logCount can never be reset to 0 once it
        // is set; after setLogCount(5), a call to setLogCount(0) leaves it at 5.
        if (logCount > 0) {
            FeedbackConfig.logCount = logCount;
        }
    }

    public static void setExtraParams(Map<String, Object> extraParams) {
        // The caller's map is stored as given, and getExtraParams returns it the same way.
        FeedbackConfig.extraParams = extraParams;
    }

    public static int getLogCount() {
        return logCount;
    }

    public static Map<String, Object> getExtraParams() {
        return extraParams;
    }

    private FeedbackConfig() {
    }
}
