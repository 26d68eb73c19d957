/*
 * Relays each activity lifecycle event from the Application to a set of ActivityCallback listeners
 * and derives two app-level events from them. A counter of started activities detects when none
 * are visible; a background check is then posted with a one-second delay and cancelled if any
 * activity starts before it runs. onFirstStarted fires on the first start after creation and after
 * each background event. Every relay loop runs under one lock and catches each listener's
 * Throwable, so one failing listener does not stop the rest.
 */
package com.github.norderel.android.aimee.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.logger.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用生命周期拦截
 */
public class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities between onStart and onStop; reaching zero schedules the background
     * check.
     */
    private AtomicInteger startedCount = new AtomicInteger();
    /**
     * True from the first start until backgroundCheck runs, so onFirstStarted fires once per
     * foreground period.
     */
    private boolean firstStart = false;
    /**
     * The same token is used to post and to cancel the background check, tying both to this
     * dispatcher.
     */
    private int handlerToken = TaskExecutor.generateToken();
    private Object lock = new Object();
    /**
     * A set, so adding the same listener twice registers it once; every access goes through lock.
     */
    private Set<ActivityCallback> callbacks = new HashSet<ActivityCallback>();

    private Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            // Reset before notifying, so the next onActivityStarted reports onFirstStarted again.
            firstStart = false;
            synchronized (lock) {
                for (ActivityCallback cb : callbacks) {
                    try {
                        cb.onBackground();
                    } catch (Throwable e) {
                        Logger.error(e, e.getMessage());
                    }
                }
            }
        }
    };


    public LifecycleDispatcher(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onCreated(activity, savedInstanceState);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    /**
     * 触发启动事件
     *
     * @param activity
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Cancels a pending background check; for example when a rotation stops an activity (count
        // 1 to 0) and its new instance starts within the second, no onBackground is sent.
        TaskExecutor.removeCallbacks(handlerToken);
        startedCount.incrementAndGet();
        if (!firstStart) {

            synchronized (lock) {
                for (ActivityCallback cb : callbacks) {
                    try {
                        cb.onFirstStarted(activity);
                    } catch (Throwable e) {
                        Logger.error(e, e.getMessage());
                    }
                }
            }
            // Set after the loop, so listeners get onFirstStarted before onStarted for the same
            // activity.
            firstStart = true;
        }

        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onStarted(activity);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onResumed(activity);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onPaused(activity);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    /**
     * 触发后台事件
     *
     * @param activity
     */
    @Override
    public void onActivityStopped(Activity activity) {

        if (startedCount.decrementAndGet() == 0) {
            // Clears any earlier check posted with this token before posting a new one 1000 ms
            // out.
            TaskExecutor.removeCallbacks(handlerToken);
            TaskExecutor.postDelayed(handlerToken, backgroundCheck, 1000L);
        }

        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onStopped(activity);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onSaveInstanceState(activity, outState);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (lock) {
            for (ActivityCallback cb : callbacks) {
                try {
                    cb.onDestroyed(activity);
                } catch (Throwable e) {
                    Logger.error(e, e.getMessage());
                }
            }
        }
    }

    /**
     * Null listeners are ignored; the lock keeps changes from racing with a running relay loop.
     */
    public void addCallback(ActivityCallback callback) {
        if (null != callback) {
            synchronized (lock) {
                callbacks.add(callback);
            }
        }
    }

    public void removeCallback(ActivityCallback callback) {
        if (null != callback) {
            synchronized (lock) {
                callbacks.remove(callback);
            }
        }
    }

}
