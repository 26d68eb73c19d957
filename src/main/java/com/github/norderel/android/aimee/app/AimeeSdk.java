/*
 * Wires the app's shared services from one AimeeConfig and keeps that config in a static field for
 * getConfig. initialize first sets up the core library, the logger, analytics and the HTTP client.
 * It then hands the permission, social, trade and X5 web-view setup to TaskExecutor.execute. The
 * optional SDKs start only when every value they need is non-empty. getConfig returns null until
 * initialize has run, and a later initialize call replaces the stored config.
 */
package com.github.norderel.android.aimee.app;

import android.app.Application;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.github.norderel.android.aimee.Aimee;
import com.github.norderel.android.aimee.app.listing.RequestBuilder;
import com.github.norderel.android.aimee.app.monitor.MonitorAdapter;
import com.github.norderel.android.aimee.util2.AimeePreconditions;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.analytics.Analytics;
import com.github.norderel.android.analytics.AnalyticsConfig;
import com.github.norderel.android.analytics.SendStrategy;
import com.github.norderel.android.analytics.plugin.aibei.AibeiAnalyticsPlugin;
import com.github.norderel.android.analytics.plugin.baidu.BaiduAnalyticsPlugin;
import com.github.norderel.android.analytics.plugin.tencent.TencentAnalyticsPlugin;
import com.github.norderel.android.ghttp.GHttp;
import com.github.norderel.android.hera.PermissionManager;
import com.github.norderel.android.logger.Level;
import com.github.norderel.android.logger.LogConfig;
import com.github.norderel.android.logger.Logger;
import com.github.norderel.alibaba.trade.TradeManager;
import com.github.norderel.android.socialsdk.SocialSdk;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.utils.TbsLogClient;

public final class AimeeSdk {

    private static AimeeConfig config;

    /**
     * Synchronized on the class, so concurrent calls run their direct setup one after another.
     */
    public synchronized static void initialize(final Application application , final AimeeConfig config) {
        // Checked first, so a null config throws before anything is stored or started.
        AimeePreconditions.checkNotNull(config , "configuration is null.");
        AimeeSdk.config = config;
        //init aimee sdk.
        Aimee.init(Aimee.builder(application)
                .setDebuggable(config.isDebug())
                .build());
        // Debug logs everything from VERBOSE up, and otherwise only ERROR entries are kept; both
        // use the configured tag.
        if(config.isDebug()) {
            Logger.setConfig(Logger
                    .newBuilder()
                    .setTag(config.getLogTag())
                    .setLevel(Level.VERBOSE)
                    .build());
        }else{
            Logger.setConfig(new LogConfig.LogConfigBuilder()
                    .setTag(config.getLogTag())
                    .setLevel(Level.ERROR)
                    .build());
        }
        //init analytics.
        AnalyticsConfig.Builder builder = Analytics.builder();
        // Each of these plugins is added only when its key is non-empty, and TextUtils treats null
        // as empty. The AibeiAnalyticsPlugin below is always added.
        if(!TextUtils.isEmpty(config.getBaiduAppKey())){
            builder.addPlugin(new BaiduAnalyticsPlugin(config.getBaiduAppKey()));
        }
        if(!TextUtils.isEmpty(config.getTencentAppKey())){
            builder.addPlugin(new TencentAnalyticsPlugin(config.getTencentAppKey()));
        }
        // Sends in periods: 1 in debug and 10 otherwise, so a debug build sends ten times as
        // often.
        Analytics.initialize(application, builder.addPlugin(new AibeiAnalyticsPlugin())
                .setChannel(config.getAnalyticsChannel())
                .setDebugMode(config.isDebug())
                .setSendStrategy(SendStrategy.Period)
                .setPeriod(config.isDebug() ? 1 : 10)
                .build());
        //init http.
        GHttp.init(
                application,
                GHttp.builder()
                        .setMaxCacheAge(DateUtils.HOUR_IN_MILLIS)
                        .setMonitor(new MonitorAdapter())
                        .setRequestConverter(config.getRequestConverter() == null ? new RequestBuilder(config) : config.getRequestConverter())
                        .setResponseDecoder(config.getResponseDecoder())
                        .build()
        );
        // The remaining setup goes to TaskExecutor.execute. The config captured here is the same
        // object stored above.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PermissionManager.setDebug(config.isDebug());
                // The social SDK starts only when both the app id and the secret are non-empty.
                if(!TextUtils.isEmpty(config.getWechatAppId())
                        && !TextUtils.isEmpty(config.getWechatAppSecret())) {
                    SocialSdk.initialize(application , config.getWechatAppId(), config.getWechatAppSecret());
                }
                // Needs all three values. TradeManager.init takes them in the order key, secret,
                // id, which differs from the order checked here.
                if(!TextUtils.isEmpty(config.getTradeAppId())
                        && !TextUtils.isEmpty(config.getTradeAppSecret())
                        && !TextUtils.isEmpty(config.getTradeAppKey())) {
                    //init TradeSdk
                    TradeManager.init(application , config.getTradeAppKey() , config.getTradeAppSecret() , config.getTradeAppId());
                }
                //init x5 webview
                QbSdk.setTbsListener(new TbsListener() {
                    // The download and install callbacks are only logged, and only the progress
                    // value is printed.
                    @Override
                    public void onDownloadFinish(int i) {
                        Logger.debug("onDownloadFinish");
                    }

                    @Override
                    public void onInstallFinish(int i) {
                        Logger.debug("onInstallFinish");
                    }

                    @Override
                    public void onDownloadProgress(int i) {
                        Logger.debug("onDownloadProgress: " + i);
                    }
                });
                //初始化x5日志客户端/log client
                QbSdk.setTbsLogClient(new TbsLogClient(application) {
                    // Each X5 level maps to the matching Logger level. The X5 tag is dropped, so
                    // entries carry the configured log tag.
                    @Override
                    public void i(String tag, String info) {
                        Logger.info(info);
                    }

                    @Override
                    public void w(String tag, String info) {
                        Logger.warn(info);
                    }

                    @Override
                    public void e(String tag, String info) {
                        Logger.error(info);
                    }

                    @Override
                    public void d(String tag, String info) {
                        Logger.debug(info);
                    }

                    @Override
                    public void v(String tag, String info) {
                        Logger.verbose(info);
                    }

                });
                // Both results are only logged; nothing here waits for these callbacks.
                QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {

                    @Override
                    public void onViewInitFinished(boolean b) {
                        Logger.debug("onViewInitFinished is " + b);
                    }

                    @Override
                    public void onCoreInitFinished() {
                        Logger.debug("onCoreInitFinished");
                    }
                });
            }
        });
    }

    public static AimeeConfig getConfig() {
        return config;
    }
}
