package com.github.norderel.android.aimee.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives activity lifecycle events plus the app-level onFirstStarted and onBackground from
 * LifecycleDispatcher. An exception thrown by one implementation is logged and does not stop the
 * others. onBackground arrives about one second after the last started activity stops.
 */
public interface ActivityCallback {
    /**
     * An activity has just been started
     *
     * @param activity
     */
    void onStarted(Activity activity);

    /**
     * The app just started
     *
     * @param activity
     */
    void onFirstStarted(Activity activity);

    /**
     * Just a invoke of Activity.onCreated(Bundle) has been triggered
     *
     * @param activity
     */
    void onCreated(Activity activity, Bundle savedInstanceState);

    /**
     * Just a invoke of Activity.onResume() has been triggered
     *
     * @param activity
     */
    void onResumed(Activity activity);

    /**
     * Save data for {@link Activity#onCreate(Bundle)}, Executed by {@link Activity#onSaveInstanceState(Bundle)}.
     *
     * @param activity
     * @param outState
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * Just a invoke of Activity.onPaused() has been triggered
     *
     * @param activity
     */
    void onPaused(Activity activity);

    /**
     * Just a invoke of Activity.onStopped() has been triggered
     *
     * @param activity
     */
    void onStopped(Activity activity);

    /**
     * Just an invoke of Activity.onDestroyed() has been triggered.
     *
     * @param activity
     */
    void onDestroyed(Activity activity);

    /**
     * The app has gone to the background.
     */
    void onBackground();

}
