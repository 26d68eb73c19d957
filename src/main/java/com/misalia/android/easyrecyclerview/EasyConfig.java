package com.misalia.android.easyrecyclerview;

import com.misalia.android.easyrecyclerview.log.LogPrinter;

/**
 * Builder.build returns the same instance every time, so setter calls made on the builder
 * afterwards still change configs already built.
 */
public class EasyConfig {
    private LogPrinter loadingCallback;

    private boolean loadMoreEnabled;


    public LogPrinter getLoadingCallback() {
        return loadingCallback;
    }


    public boolean getLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public static final class Builder {
        private EasyConfig config = new EasyConfig();

        public EasyConfig build() {
            return config;
        }

        public Builder setLoadingCallback(LogPrinter loadingCallback) {
            config.loadingCallback = loadingCallback;
            return this;
        }

        public Builder setLoadMoreEnabled(boolean enabled) {
            config.loadMoreEnabled = enabled;
            return this;
        }
    }
}
