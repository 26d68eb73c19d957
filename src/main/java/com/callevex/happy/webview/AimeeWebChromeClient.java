/*
 * Chrome client that AimeeWebView installs once and keeps for its whole life. It forwards console,
 * progress and app-cache quota callbacks to an optional delegate WebChromeClient, and falls back
 * to the base class when no delegate is set. Console messages are logged before forwarding, so
 * they appear in the debug log whether or not a delegate exists.
 */
package com.callevex.happy.webview;

import com.github.norderel.android.logger.Logger;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public class AimeeWebChromeClient extends WebChromeClient {

    private static final String TAG = "AimeeWebChromeClient";

    /**
     * Set through setDelegate, which AimeeWebView.setWebChromeClient calls; null means the base
     * WebChromeClient handles every callback.
     */
    private WebChromeClient delegate;

    public AimeeWebChromeClient() {
        super();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Checking isDebugEnabled first avoids building the concatenated message when debug output
        // is off.
        if (Logger.isDebugEnabled()) {
            Logger.debug("onConsoleMessage " + consoleMessage.message()
                    + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber());
        }
        if (delegate != null) {
            return delegate.onConsoleMessage(consoleMessage);
        } else {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (delegate != null) {
            delegate.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate != null) {
            delegate.onReachedMaxAppCacheSize(spaceNeeded, quota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(spaceNeeded, quota, quotaUpdater);
        }
    }

    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }
}
