/*
 * Wraps the Alibaba Baichuan trade SDK for opening item, shop and URL pages. init stores the
 * affiliate ids in static fields and starts asynchronous SDK setup. Its callback registers global
 * affiliate parameters and sets the initialized flag. showDetail, showShop and showPage each build
 * a different page type and pass it to show, which rebuilds affiliate parameters from the static
 * fields on every call. Until init has stored a non-empty pid, show opens pages with no affiliate
 * parameters.
 */
package com.github.norderel.alibaba.trade;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.github.norderel.android.aimee.util2.AimeePreconditions;
import com.github.norderel.android.analytics.Analytics;
import com.github.norderel.android.analytics.EventValue;
import com.github.norderel.android.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class TradeManager {
    private static String pid;
    private static String taokeAppKey;
    private static String adzoneId;
    /**
     * Written inside the SDK init callback and read by isInitialized without a lock; volatile
     * makes that write visible to other threads.
     */
    private static volatile boolean initialized;

    /**
     * Empty pid or taokeAppKey fails the precondition check before anything is stored, while
     * adzoneId is stored unchecked. The fields are assigned before asyncInit, so show can use them
     * even while the SDK is still starting. Calling init again overwrites the ids and starts
     * another asyncInit.
     */
    public static synchronized void init(Application application, String pid, String taokeAppKey, String adzoneId) {
        AimeePreconditions.checkArgument(!TextUtils.isEmpty(pid), "pid is empty.");
        AimeePreconditions.checkArgument(!TextUtils.isEmpty(taokeAppKey), "taokeAppKey is empty.");

        TradeManager.pid = pid;
        TradeManager.taokeAppKey = taokeAppKey;
        TradeManager.adzoneId = adzoneId;

      AlibcTradeSDK.asyncInit(application, new AlibcTradeInitCallback() {
          @Override
          public void onFailure(int code, String msg) {
                Logger.error("AlibcTradeSDK initialize onFailure, code=" + code + ", msg=" + msg);
                EventValue eventValue = new EventValue();
                eventValue.setArg1("init_alibabab_trade_sdk");
                eventValue.putArgs("code", String.valueOf(code)).putArgs("msg", msg);
                Analytics.logEvent("business_error", eventValue);
                // Cleared on failure, so a failed repeat init also hides an earlier success.
                TradeManager.initialized = false;
            }

          @Override
          public void onSuccess() {
              Logger.error("AlibcTradeSDK initialize onSuccess");
              AlibcTaokeParams taokeParams = new AlibcTaokeParams();
              // Inside the callback, pid, adzoneId and taokeAppKey are init's captured parameters,
              // which shadow the static fields. The callback therefore uses this call's values
              // even if a later init changes the fields.
              taokeParams.setPid(pid);
              taokeParams.setSubPid(pid);
              taokeParams.setAdzoneid(adzoneId);
              taokeParams.extraParams = new HashMap<>();

              taokeParams.extraParams.put("taokeAppkey", taokeAppKey);
              AlibcTradeSDK.setTaokeParams(taokeParams);
              TradeManager.initialized = true;
          }

      });
    }

    /**
     * Stays false until the SDK calls onSuccess, which happens some time after init has returned.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns whatever AlibcTrade.show returns for the detail page; showShop and showPage do the
     * same for their page types.
     */
    public static int showDetail(Activity activity, String itemId) {
        AlibcDetailPage page = new AlibcDetailPage(itemId);
        return show(activity, page);
    }

    public static int showShop(Activity activity, String shopId) {
        AlibcBasePage page = new AlibcShopPage(shopId);
        return show(activity, page);
    }

    public static int showPage(Activity activity, String url) {
        AlibcBasePage page = new AlibcPage(url);
        return show(activity, page);
    }

    private static int show(Activity activity, AlibcBasePage page) {
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);

        showParams.setClientType("taobao_scheme");

        // The same fixed tracking entry is sent with every page opened.
        Map<String, String> trackParam = new HashMap<>();
        trackParam.put("isv_code", "appisvcode");

        AlibcTaokeParams taokeParams;
        // init only checks pid against empty, so this branch is skipped only if init has not run
        // yet. In that case taokeParams is passed as null.
        if (!TextUtils.isEmpty(pid)) {
            taokeParams = new AlibcTaokeParams();
            taokeParams.setPid(pid);
            taokeParams.setSubPid(pid);
            taokeParams.setAdzoneid(adzoneId);
            taokeParams.extraParams = new HashMap<>();

            taokeParams.extraParams.put("taokeAppkey", taokeAppKey);
        } else {
            taokeParams = null;
        }

        // Failures are only logged, not passed to the caller, so the returned int is the caller's
        // only direct signal.
        AlibcTradeCallback callback = new AlibcTradeCallback() {
            @Override
            public void onFailure(int i, String s) {
                Logger.warn("AlibcTradeSDK show onFailure, code=" + i + ", msg=" + s);
            }

            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                Logger.debug("onTradeSuccess. tradeResult=" + alibcTradeResult);

                if (alibcTradeResult.resultType.equals(AlibcResultType.TYPECART)) {
                    //加购成功
                } else if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                    //购买成功
                }
            }
        };

        return AlibcTrade.show(activity, page, showParams, taokeParams, trackParam, callback);
    }

    /**
     * Does not reset initialized, so isInitialized still returns true after destroy.
     */
    public static void destroy() {
        AlibcTradeSDK.destory();
    }
}
