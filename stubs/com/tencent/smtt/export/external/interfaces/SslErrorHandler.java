// Stand-in for the Tencent X5 (TBS) web view SDK's SslErrorHandler (not on Maven Central); backed by android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

/**
 * Goes on loading despite a certificate error, or stops.
 */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
