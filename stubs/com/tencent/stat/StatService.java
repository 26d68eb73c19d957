// Stand-in for Tencent MTA analytics' StatService (com.tencent.stat, not on Maven Central). Nothing is sent: each record goes to Android's log (tag "MtaSDK") when StatConfig's debug is on.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Records pages, events, errors and interface calls.
 */
public class StatService {

    private static final String TAG = "MtaSDK";

    private static String appKey;
    private static final Map<String, Long> pageStarts = new HashMap<>();

    private StatService() {
    }

    /**
     * Starts the service with the app's key.
     *
     * @throws MtaSDkException when the key is empty
     */
    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (TextUtils.isEmpty(appKey)) {
            throw new MtaSDkException("empty app key");
        }
        StatService.appKey = appKey;
        log("started, sdk " + sdkVersion + ", channel " + StatConfig.getInstallChannel());
    }

    /**
     * Records every activity's resume and pause from now on.
     */
    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onPause(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void onResume(Activity activity) {
        trackBeginPage(activity, activity.getClass().getName());
    }

    public static void onPause(Activity activity) {
        trackEndPage(activity, activity.getClass().getName());
    }

    public static synchronized void trackBeginPage(Context context, String pageName) {
        pageStarts.put(pageName, System.currentTimeMillis());
    }

    /**
     * Records the page with the time since its begin.
     */
    public static synchronized void trackEndPage(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        log("page " + pageName + (start != null ? " " + (System.currentTimeMillis() - start) + " ms" : ""));
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        log("event " + eventId + " " + Arrays.toString(args));
    }

    public static void reportException(Context context, Throwable throwable) {
        log("exception " + Log.getStackTraceString(throwable));
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        log("monitor " + monitor);
    }

    static void log(String record) {
        if (StatConfig.isDebugEnable()) {
            Log.d(TAG, "[" + appKey + " user " + StatConfig.getCustomUserId() + "] " + record);
        }
    }
}
