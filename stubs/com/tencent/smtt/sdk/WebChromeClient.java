// Stand-in for the Tencent X5 (TBS) web view SDK's WebChromeClient (not on Maven Central). WebView calls it from android.webkit's chrome client callbacks.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

/**
 * Told about a page's console output and loading progress.
 */
public class WebChromeClient {

    /**
     * @return true when the client has handled the message
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * Asked for more application cache space; the default keeps the current quota. Android's web
     * view has no application cache any more (API 33), so WebView never calls this.
     */
    public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(quota);
    }
}
