/*
 * Holds a log printer and a debug flag, set only through the nested Builder. The Builder's setters
 * write straight into the one EasyConfig it creates and return the builder for chaining, and
 * build() hands back that same instance.
 */
package com.misalia.android.easyrecyclerview;

import com.misalia.android.easyrecyclerview.log.LogPrinter;

public class EasyConfig {
    private LogPrinter logPrinter;

    private boolean debugEnabled;


    public LogPrinter getLogPrinter() {
        return logPrinter;
    }


    public boolean getDebugEnabled() {
        return debugEnabled;
    }

    public static final class Builder {
        private EasyConfig config = new EasyConfig();

        public EasyConfig build() {
            return config;
        }

        public Builder setLogPrinter(LogPrinter logPrinter) {
            config.logPrinter = logPrinter;
            return this;
        }

        public Builder setDebugEnabled(boolean enabled) {
            config.debugEnabled = enabled;
            return this;
        }
    }
}
