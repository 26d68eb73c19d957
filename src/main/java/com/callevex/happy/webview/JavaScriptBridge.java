/*
 * Object that AimeeWebView exposes to page JavaScript under the name "happy". Its annotated
 * methods let the page start coin or cash award claims, open a reward video and read the access
 * token. Each claim builds a BaseBusiness tagged with _coin or _cash and registers this bridge as
 * its listener, and refresh starts the request. onSuccess uses the tag to tell which claim
 * finished, updates the stored coin and cash from the returned UserProfile, and shows a matching
 * toast.
 */
package com.callevex.happy.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.github.norderel.android.aimee.app.account.AimeeAccountManager;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.Listener;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.HappyApplication;
import com.callevex.happy.LotteryAdManager;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.util.ToastHelper;

public class JavaScriptBridge implements Listener {
    /**
     * Tags passed to BaseBusiness and returned as the name in Listener callbacks; onSuccess
     * compares against them.
     */
    private static final String COIN = "_coin";
    private static final String CASH = "_cash";

    /**
     * Each new claim replaces the previous task of the same kind in its field.
     */
    private BaseBusiness coinTask;
    private BaseBusiness cashTask;
    /**
     * This is the context AimeeWebView was constructed with, not its application context.
     */
    private Context context;

    @JavascriptInterface
    public void startCoinTask(String awardId) {
        coinTask = new BaseBusiness(null, COIN);
        coinTask.setListener(this);
        coinTask.setDataSource(new RemotePageLoader(ApiRequests.claimAward(awardId)));
        coinTask.refresh();
    }

    @JavascriptInterface
    public void startCashTask(String awardId) {
        cashTask = new BaseBusiness(null, CASH);
        cashTask.setListener(this);
        cashTask.setDataSource(new RemotePageLoader(ApiRequests.confirmReceive(awardId)));
        cashTask.refresh();
    }

    public JavaScriptBridge(Context context) {
        this.context = context;
    }

    /**
     * 打开广告
     */
    @JavascriptInterface
    public void openMainPage() {
        // The cast requires the AimeeWebView to have been constructed with an Activity context;
        // otherwise it throws ClassCastException.
        LotteryAdManager.getInstance().showRewardVideo((Activity) context);
    }

    /**
     * 向js传递token
     */
    @JavascriptInterface
    public String getToken() {

        return AimeeAccountManager.getInstance().getAccount().getAccessToken();
    }

    @Override
    public void onSuccess(String name, ItemMeta meta) {
        // TextUtils.equals also tolerates a null name; a name matching neither tag is ignored.
        if (TextUtils.equals(COIN, name)) {
            // The payload is expected to be a UserProfile for both claim types; any other type
            // throws ClassCastException.
            final UserProfile userProfile = (UserProfile) meta.getPayload();
            AccountManager.getInstance().updateCoinAndCash(userProfile);
            ToastHelper.showShortToast(HappyApplication.getInstance(), "金币中奖！！！");
        } else if (TextUtils.equals(CASH, name)) {
            final UserProfile userProfile = (UserProfile) meta.getPayload();
            AccountManager.getInstance().updateCoinAndCash(userProfile);
            ToastHelper.showShortToast(HappyApplication.getInstance(), "现金中奖！！！");
        }
    }

    /**
     * Start and error events are received but do nothing here.
     */
    @Override
    public void onStart(String name) {

    }

    @Override
    public void onError(String name, AimeeError e) {

    }
}
