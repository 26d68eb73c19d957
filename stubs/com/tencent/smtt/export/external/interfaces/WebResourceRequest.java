// Stand-in for the Tencent X5 (TBS) web view SDK's WebResourceRequest (not on Maven Central); filled from android.webkit.WebResourceRequest.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/**
 * A request a page makes.
 */
public interface WebResourceRequest {
    Uri getUrl();

    String getMethod();

    Map<String, String> getRequestHeaders();

    boolean isForMainFrame();
}
