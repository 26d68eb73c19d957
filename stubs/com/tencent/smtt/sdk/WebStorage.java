// Stand-in for the Tencent X5 (TBS) web view SDK's WebStorage (not on Maven Central); only its QuotaUpdater is used.
package com.tencent.smtt.sdk;

/**
 * Web storage of the web views.
 */
public class WebStorage {

    /**
     * Receives the new storage quota, in bytes.
     */
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
