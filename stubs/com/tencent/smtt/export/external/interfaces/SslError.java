// Stand-in for the Tencent X5 (TBS) web view SDK's SslError (not on Maven Central); backed by android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

/**
 * A certificate error met while loading a page.
 */
public interface SslError {
    /**
     * The most severe error, one of android.net.http.SslError's SSL_* values.
     */
    int getPrimaryError();

    String getUrl();
}
