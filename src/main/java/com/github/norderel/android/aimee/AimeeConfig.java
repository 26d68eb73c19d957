/*
 * Carries the application and debug flag that Aimee.init reads. Builder changes one AimeeConfig
 * instance and build returns that same instance each time, so a setDebuggable call after build
 * still changes the config that was already returned.
 */
package com.github.norderel.android.aimee;

import android.app.Application;

public class AimeeConfig {
    private Application application;
    private boolean debuggable;

    private AimeeConfig() {
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public Application getApplication() {
        return this.application;
    }

    public static final class Builder {
        private AimeeConfig config = new AimeeConfig();

        public Builder(Application application) {
            config.application = application;
        }

        public AimeeConfig build() {
            return config;
        }

        public Builder setDebuggable(boolean debuggable) {
            config.debuggable = debuggable;
            return this;
        }
    }
}
