// Stand-in for the Tencent X5 (TBS) web view SDK's HttpAuthHandler (not on Maven Central); backed by android.webkit.HttpAuthHandler.
package com.tencent.smtt.export.external.interfaces;

/**
 * Answers a page's HTTP authentication request.
 */
public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();
}
