// Stand-in for the Pangle (ByteDance) ad SDK's TTAppDownloadListener (com.bytedance.sdk.openadsdk, not on Maven Central).
package com.bytedance.sdk.openadsdk;

/**
 * Told about the download of an app an ad advertises.
 */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
