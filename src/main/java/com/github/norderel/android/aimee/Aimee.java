/*
 * Holds the library's process-wide state. init checks an AimeeConfig, stores it and the
 * application context, and then schedules debug tooling on a background task when the config is
 * debuggable. getContext and getConfig fail the precondition check until init has stored their
 * values, and getCore lazily creates a single LifecycleDispatcher. Callers go through builder,
 * build and init before using the getters.
 */
package com.github.norderel.android.aimee;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.github.norderel.android.aimee.lifecycle.LifecycleDispatcher;
import com.github.norderel.android.aimee.reflect.ReflectionUtil;
import com.github.norderel.android.aimee.util2.AimeePreconditions;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.logger.Logger;
import com.squareup.leakcanary.LeakCanary;

import java.lang.reflect.Method;

public class Aimee {
    private Aimee() {
    }

    /**
     * Created on the first getCore call and reused after that.
     */
    private static LifecycleDispatcher core;
    private static AimeeConfig config;
    private static Context context;

    public static AimeeConfig.Builder builder(Application application) {
        return new AimeeConfig.Builder(application);
    }

    /**
     * A second call replaces config and context and schedules the debug task again.
     */
    public static synchronized void init(final AimeeConfig config) {
        AimeePreconditions.checkNotNull(config, "configuration is null.");
        AimeePreconditions.checkNotNull(config.getApplication(), "application is null.");

        // 如果是leakcanary的分析进程，则直接返回
        if (LeakCanary.isInAnalyzerProcess(config.getApplication())) {
            // In LeakCanary's analyzer process, config and context stay null, so the getters throw
            // there.
            return;
        }
        Aimee.config = config;
        context = config.getApplication().getApplicationContext();

        // Runs through TaskExecutor, so init returns before Stetho, LeakCanary or StrictMode are
        // set up.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (config.isDebuggable()) {
                    try {
                        // Stetho is looked up by name, so it is optional: a missing class or
                        // method skips this step, and any thrown error is logged so LeakCanary and
                        // StrictMode still install.
                        Class<?> clazz = ReflectionUtil.loadClassOrNull("com.facebook.stetho.Stetho", null);
                        if(clazz != null) {
                            Method method = ReflectionUtil.getDeclaredMethodAccessible(clazz, "initializeWithDefaults", Context.class);
                            if(method != null) {
                                method.invoke(null, config.getApplication());
                            }
                        }

                    } catch (Throwable e) {
                        Logger.error(e, null);
                    }

                    LeakCanary.install(config.getApplication());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        // A thread policy only applies to the thread that sets it, which here is
                        // the TaskExecutor thread and not the caller of init.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                                .detectAll()
                                .penaltyLog()
                                .build());
                        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                                .detectAll()
                                .penaltyLog()
                                .build());
                    }
                }
            }
        });
    }

    /**
     * Reads config without the precondition check used by the other getters, so it needs init to
     * have stored a config first.
     */
    public static synchronized LifecycleDispatcher getCore() {
        if (core == null) {
            core = new LifecycleDispatcher(config.getApplication());
        }
        return core;
    }

    public static Context getContext() {
        AimeePreconditions.checkNotNull(context, "Aimee was not initialized!");
        return context;
    }

    public static AimeeConfig getConfig() {
        AimeePreconditions.checkNotNull(config, "Aimee was not initialized!");
        return config;
    }

}
