/*
 * Lazily builds one shared OkHttpClient on first use, with 30-second connect, write and read
 * timeouts. In debuggable builds it also adds debug network interceptors.
 */
package com.github.norderel.android.ghttp.internal;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.github.norderel.android.aimee.Aimee;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class OkHttpClientHolder {
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        // The check is repeated inside the class lock so that concurrent first calls build only
        // one client.
        if (client == null) {
            synchronized (OkHttpClientHolder.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    if (Aimee.getConfig().isDebuggable()) {
                        builder.addNetworkInterceptor(new DebugInterceptor());
                        // Catching Throwable lets the build continue without Stetho when its
                        // classes cannot be loaded; the debug interceptor added above stays in
                        // place.
                        try {
                            builder.addNetworkInterceptor(new StethoInterceptor());
                        } catch (Throwable throwable) {
                            // Stetho may be missing at runtime
                        }
                    }
                    client = builder.connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
