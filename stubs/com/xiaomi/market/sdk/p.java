// Stand-in for the Xiaomi market update SDK's update agent (XiaomiUpdateAgent), under the obfuscated names p.a/b/c that XiaomiUpdateProvider calls (not on Maven Central). There is no market to ask: a check that may go ahead finds no newer build.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks the market for a newer build of the app and reports to the listener on the main thread.
 */
public class p {

    public static final int RESULT_UPDATE = 0;
    public static final int RESULT_NO_UPDATE = 1;
    public static final int RESULT_NO_WIFI = 2;
    public static final int RESULT_NO_NETWORK = 3;

    private static q listener;
    private static boolean onlyWifi;

    private p() {
    }

    /**
     * setUpdateListener: who hears the result of the next checks.
     */
    public static void a(q updateListener) {
        listener = updateListener;
    }

    /**
     * setUpdateAutoPopup: whether a found update is shown to the user at once. The stand-in finds
     * no update, so there is nothing to show.
     */
    public static void b(boolean autoPopup) {
    }

    /**
     * setCheckUpdateOnlyWifi: whether checks run only on Wi-Fi.
     */
    public static void c(boolean checkOnlyWifi) {
        onlyWifi = checkOnlyWifi;
    }

    /**
     * update: checks for a newer build. Without a network, or off Wi-Fi when checks are Wi-Fi
     * only, it reports an error; otherwise no update, as the stand-in has no market to ask.
     */
    public static void a(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        final int result;
        if (network == null || !network.isConnected()) {
            result = RESULT_NO_NETWORK;
        } else if (onlyWifi && network.getType() != ConnectivityManager.TYPE_WIFI) {
            result = RESULT_NO_WIFI;
        } else {
            result = RESULT_NO_UPDATE;
        }
        final q target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.a(result, null);
            }
        });
    }

    /**
     * arrange: shows the update the last check found, for the user to install. The stand-in finds
     * none, so there is nothing to show.
     */
    public static void a() {
    }
}
