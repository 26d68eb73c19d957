// Stand-in for Alibaba Baichuan trade SDK's AlibcTrade (com.alibaba.baichuan, not on Maven Central). There is no Taobao app or trade service here: a page opens at its web address in a browser.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Shows Taobao pages.
 */
public class AlibcTrade {

    /** Result of show: the page was opened. */
    public static final int SHOW_OK = 0;
    /** Result of show: the page could not be opened; the callback has the reason. */
    public static final int SHOW_FAILED = -1;

    private static final String TAG = "AlibcTrade";

    private AlibcTrade() {
    }

    /**
     * Opens the page. The callback hears of a failure; a cart or payment made on the opened page
     * is not reported, as no trade service tells the stand-in about it.
     *
     * @param taokeParams the affiliate account, or null for the one set on AlibcTradeSDK
     * @param trackParams extra tracking values
     * @return SHOW_OK or SHOW_FAILED
     */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                           AlibcTradeCallback callback) {
        if (!AlibcTradeSDK.isInitialized()) {
            callback.onFailure(SHOW_FAILED, "AlibcTradeSDK is not initialized");
            return SHOW_FAILED;
        }
        AlibcTaokeParams taoke = taokeParams != null ? taokeParams : AlibcTradeSDK.getTaokeParams();
        Log.d(TAG, "show " + page.getUrl() + " (" + showParams + "; " + taoke + "; " + trackParams + ")");
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(SHOW_FAILED, "no app opens " + page.getUrl());
            return SHOW_FAILED;
        }
        return SHOW_OK;
    }
}
