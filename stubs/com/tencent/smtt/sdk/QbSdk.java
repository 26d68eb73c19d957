// Stand-in for the Tencent X5 (TBS) web view SDK's QbSdk (not on Maven Central). There is no X5 engine here: web views run on android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.smtt.utils.TbsLogClient;

/**
 * Set-up of the web view engine.
 */
public class QbSdk {

    private static final String TAG = "QbSdk";

    private static TbsListener tbsListener;
    private static TbsLogClient logClient;

    private QbSdk() {
    }

    /**
     * Keeps the listener for engine download and install; with android.webkit nothing is
     * downloaded, so it is not called.
     */
    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    /**
     * Sets where the SDK writes its log.
     */
    public static void setTbsLogClient(TbsLogClient client) {
        logClient = client;
    }

    /**
     * Gets the engine ready and reports on the main thread: the core is ready at once, and the
     * views are not X5 views (false) since they run on android.webkit.
     */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (logClient != null) {
            logClient.i(TAG, "no X5 core, web views use android.webkit");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                // Always false in this stub. With the real SDK, true means the X5 core loaded, and
                // false that web views fell back to the system web view.
                callback.onViewInitFinished(false);
            }
        });
    }

    /**
     * Told when the engine is ready.
     */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /**
         * @param isX5Core whether web views use the X5 engine
         */
        void onViewInitFinished(boolean isX5Core);
    }
}
