// Stand-in for the Tencent X5 (TBS) web view SDK's TbsListener (not on Maven Central).
package com.tencent.smtt.sdk;

/**
 * Told about the download and install of the X5 engine. The stand-in runs on android.webkit and
 * downloads nothing, so nothing calls it.
 */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
