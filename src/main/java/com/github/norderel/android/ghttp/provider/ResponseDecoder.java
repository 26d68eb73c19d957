/*
 * Contract for turning raw response bytes into a Response. One overload also takes the HTTP status
 * code to record on it.
 */
package com.github.norderel.android.ghttp.provider;

import android.support.annotation.NonNull;

import com.github.norderel.android.ghttp.Response;
import com.github.norderel.android.ghttp.RequestParams;

public interface ResponseDecoder {

    Response decode(@NonNull byte[] data, RequestParams requestParams, int httpResponseCode);
    Response decode(@NonNull byte[] data, RequestParams params);

}
