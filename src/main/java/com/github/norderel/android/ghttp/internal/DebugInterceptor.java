/*
 * OkHttp Interceptor that times chain.proceed with System.nanoTime and writes one debug line
 * before the call and one after it. The response is passed on unchanged.
 */
package com.github.norderel.android.ghttp.internal;

import com.github.norderel.android.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug-only network interceptor: logs each request line and the reply's code and time. Header
 * values are left out, since they may carry credentials.
 */
public class DebugInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long startTime = System.nanoTime();
        // names() gives only the header names, never their values.
        Logger.debug("--> " + request.method() + " " + request.url() + " headers=" + request.headers().names());

        // If proceed throws, the exception propagates and no reply line is logged.
        Response response = chain.proceed(request);

        // Integer division truncates to whole milliseconds, e.g. 2,499,999 ns is logged as 2ms.
        long tookMillis = (System.nanoTime() - startTime) / 1000000L;
        Logger.debug("<-- " + response.code() + " " + response.message() + " " + request.url() + " (" + tookMillis + "ms)");
        return response;
    }
}
