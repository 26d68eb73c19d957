// Stand-in for Alibaba Baichuan trade SDK's AlibcTradeSDK (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

/**
 * Set-up of the trade SDK.
 */
public class AlibcTradeSDK {

    private static volatile boolean initialized;
    private static AlibcTaokeParams taokeParams;

    private AlibcTradeSDK() {
    }

    /**
     * Sets the SDK up and reports on the main thread. The stand-in needs no keys or server, so
     * the set-up succeeds.
     */
    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    /**
     * The affiliate account used when a page is shown without one.
     */
    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }

    /**
     * Undoes the set-up.
     */
    public static void destory() {
        initialized = false;
        taokeParams = null;
    }

    static boolean isInitialized() {
        return initialized;
    }

    static AlibcTaokeParams getTaokeParams() {
        return taokeParams;
    }
}
