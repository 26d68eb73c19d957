// Stand-in for the Xiaomi market update SDK's update listener (XiaomiUpdateListener), under the obfuscated name q that XiaomiUpdateProvider calls (not on Maven Central).
package com.xiaomi.market.sdk;

/**
 * Told the result of an update check.
 */
public interface q {
    /**
     * onUpdateReturned.
     *
     * @param resultCode one of p's RESULT_* values: 0 an update is out, 1 none, else an error
     * @param updateInfo the update when resultCode is 0, else null
     */
    void a(int resultCode, m updateInfo);
}
