/*
 * Entry point that publishes the application as a static instance. Only in the main process, it
 * then configures the Aimee SDK, starts MobSDK and the EasyRecyclerView log routing on a
 * background task, and initializes the ad SDK and Umeng. AccountManager and LotteryAdManager take
 * their context from getInstance, so they must not be created before onCreate has run.
 */
package com.callevex.happy;

import android.support.multidex.MultiDexApplication;

import com.misalia.android.easyrecyclerview.EasyConfig;
import com.misalia.android.easyrecyclerview.EasyRecyclerView;
import com.misalia.android.easyrecyclerview.log.LogPrinter;
import com.github.norderel.android.aimee.app.AimeeConfig;
import com.github.norderel.android.aimee.app.AimeeSdk;
import com.github.norderel.android.aimee.util2.ChannelHelper;
import com.github.norderel.android.aimee.util2.ProcessHelper;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.logger.Logger;
import com.mob.MobSDK;
import com.callevex.happy.ad.AdSdkManager;
import com.callevex.happy.api.RequestPreparer;
import com.callevex.happy.api.ResponseParser;
import com.umeng.commonsdk.UMConfigure;

public class HappyApplication extends MultiDexApplication {

    private static HappyApplication instance;

    public static HappyApplication getInstance() {

        return instance;
    }

    @Override
    public void onCreate() {

        // Set before super.onCreate and before any SDK setup, so code reached from those calls can
        // already use getInstance.
        instance = this;

        super.onCreate();

        // Secondary processes of the app also run onCreate; returning here limits SDK setup to the
        // main process, while getInstance is still set in every process.
        if (!ProcessHelper.isMainProcess(this)) {

            return;
        }

        // Hands the SDK the request and response adapters and the API host, so network calls made
        // through it use URL_API_HOST plus a path.
        AimeeSdk.initialize(this,
                            new AimeeConfig.Builder().setDebug(AppConfig.DEBUG)
                                                     .setLogTag("Happy")
                                                     .setServerUrl(ApiConstants.ApiUrls.URL_API_HOST)
                                                     .setRequestConverter(new RequestPreparer())
                                                     .setResponseDecoder(new ResponseParser())
                                                     .setTencentAppKey("0000")
                                                     .setAnalyticsChannel(ChannelHelper.getChannel(this))
                                                     .setWechatAppId("YOUR_APP_KEY")
                                                     .setWechatAppSecret("YOUR_APP_SECRET")
                                                     .build());

        initExtras();

        // Runs off the calling thread, so MobSDK and the list log printer may finish after initAds
        // and initUmeng; nothing below may rely on them being ready.
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {

                MobSDK.init(HappyApplication.this);

                // Routes EasyRecyclerView log output to Logger, with exceptions logged together
                // with their throwable.
                EasyRecyclerView.setGlobalConfig(new EasyConfig.Builder().setLogPrinter(new LogPrinter() {

                    @Override
                    public void debug(String s) {

                        Logger.debug(s);
                    }

                    @Override
                    public void error(String s) {

                        Logger.error(s);
                    }

                    @Override
                    public void exception(String s, Throwable e) {

                        Logger.error(s, e);
                    }
                })
                                                                         .build());
            }
        });

        initAds();

        initUmeng();
    }

    private void initUmeng() {

        UMConfigure.init(instance, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    private void initAds() {

        AdSdkManager.init(this);
    }

    private void initExtras() {

    }
}
