package com.callevex.happy.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.github.norderel.android.aimee.business.a_2;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.HappyApplication;
import com.callevex.happy.LotteryAdManager;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.util.ToastHelper;

public class JavaScriptBridge implements com.github.norderel.android.aimee.business.b {
    private static final String COIN = "_coin";
    private static final String CASH = "_cash";

    private a_2 coinTask;
    private a_2 cashTask;
    private Context context;

    @JavascriptInterface
    public void startCoinTask(String awardId) {
        coinTask = new a_2(null, COIN);
        coinTask.a(this);
        coinTask.a(new com.github.norderel.android.aimee.app.b.a(ApiRequests.claimAward(awardId)));
        coinTask.e();
    }

    @JavascriptInterface
    public void startCashTask(String awardId) {
        cashTask = new a_2(null, CASH);
        cashTask.a(this);
        cashTask.a(new com.github.norderel.android.aimee.app.b.a(ApiRequests.confirmReceive(awardId)));
        cashTask.e();
    }

    public JavaScriptBridge(Context context) {
        this.context = context;
    }

    /**
     * 打开广告
     */
    @JavascriptInterface
    public void openMainPage() {
        LotteryAdManager.getInstance().showRewardVideo((Activity) context);
    }

    /**
     * 向js传递token
     */
    @JavascriptInterface
    public String getToken() {

        return com.github.norderel.android.aimee.app.account.c.a().d().getAccessToken();
    }

    @Override
    public void a(String name, com.github.norderel.android.aimee.business.model.a meta) {
        if (TextUtils.equals(COIN, name)) {
            final UserProfile userProfile = (UserProfile) meta.d();
            AccountManager.getInstance().updateCoinAndCash(userProfile);
            ToastHelper.showShortToast(HappyApplication.getInstance(), "金币中奖！！！");
        } else if (TextUtils.equals(CASH, name)) {
            final UserProfile userProfile = (UserProfile) meta.d();
            AccountManager.getInstance().updateCoinAndCash(userProfile);
            ToastHelper.showShortToast(HappyApplication.getInstance(), "现金中奖！！！");
        }
    }

    @Override
    public void a(String name) {

    }

    @Override
    public void a(String name, AimeeError e) {

    }
}
