package com.github.norderel.android.ghttp.internal;

import android.content.Context;
import android.net.Uri;

import com.github.norderel.android.ghttp.Configuration;

/**
 * Process-wide holder of the Context and the GHttp Configuration. Both must be set before the
 * cache URI or the configuration is used, or those calls throw NullPointerException.
 */
public class GhttpEnvironment {
    private static GhttpEnvironment instance;

    private GhttpEnvironment() {
    }

    private Context context;
    private Configuration configuration;

    public static synchronized GhttpEnvironment getInstance() {
        if (instance == null) {
            synchronized (GhttpEnvironment.class) {
                if (instance == null) {
                    instance = new GhttpEnvironment();
                }
            }
        }
        return instance;

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration getConfiguration() {
        return this.configuration;
    }

    public String getAuthority() {
        return context.getPackageName() + ".GHTTP";
    }

    public Uri getCacheUri() {
        return Uri.parse("content://" + getAuthority() + "/" + "caches");
    }

}
