// Stand-in for the Tencent X5 (TBS) web view SDK's WebSettings (not on Maven Central); forwards to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

/**
 * Settings of one {@link WebView}, kept by its android.webkit settings.
 */
public class WebSettings {

    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    private final android.webkit.WebSettings settings;
    private boolean appCacheEnabled;
    private long appCacheMaxSize;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    /**
     * Android's web view has no application cache any more (API 33), so this value is only kept.
     */
    public void setAppCacheEnabled(boolean enabled) {
        appCacheEnabled = enabled;
    }

    /**
     * Kept only, like {@link #setAppCacheEnabled(boolean)}.
     */
    public void setAppCacheMaxSize(long maxSize) {
        appCacheMaxSize = maxSize;
    }
}
