/*
 * Records a page visit and an event through the static Analytics facade. It waits until the
 * AnalyticsEventTable holds the event, and reads the StatConfig recorder's log lines under the
 * MtaSDK tag. It then runs EventUploader and checks that the backend received the event once and
 * that the table was emptied. A second test initialises Analytics with BaiduAnalyticsPlugin and
 * reads that plugin's settings back from its log lines.
 */
package com.github.norderel.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callevex.happy.BackendRule;
import com.github.norderel.android.analytics.plugin.aibei.AnalyticsEventTable;
import com.github.norderel.android.analytics.plugin.aibei.EventUploader;
import com.github.norderel.android.analytics.plugin.baidu.BaiduAnalyticsPlugin;
import com.tencent.stat.StatConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Analytics as HappyApplication sets it up (Tencent and Aibei plugins): an event reaches both, the
 * Aibei table keeps it until EventUploader has sent it to the backend as analytics.add.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void loggedEventIsStoredUploadedAndThenGone() throws Exception {
        // The MTA stand-in writes what it records to the log only in debug.
        StatConfig.setDebugEnable(true);
        final AnalyticsEventTable table = new AnalyticsEventTable();
        Analytics.onPageStart(RuntimeEnvironment.getApplication(), "LotteryDetail");
        Analytics.logEvent("scratch_done", new EventValue().setArg1("cash").setPage("LotteryDetail"));
        Analytics.onPageEnd(RuntimeEnvironment.getApplication(), "LotteryDetail");

        // Storing the event is asynchronous, so the count is polled; exactly 1 also shows that the
        // page start and end calls stored no rows of their own.
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return table.count() == 1;
            }
        });
        String mta = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MtaSDK")) {
            mta += item.msg + "\n";
        }
        assertTrue(mta, mta.contains("page LotteryDetail") && mta.contains("event scratch_done"));

        // The upload runs on its own thread, and the test waits for that thread to end, so the
        // backend and table checks below see the finished upload.
        final Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                EventUploader.getInstance().uploadPendingEvents();
            }
        });
        upload.start();
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !upload.isAlive();
            }
        });

        // Each map holds the fields of one upload request. The events field is JSON text that must
        // carry both the event name and its page.
        List<Map<String, String>> uploads = backend.get().getAnalyticsUploads();
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).get("events").contains("scratch_done"));
        assertTrue(uploads.get(0).get("events").contains("\"page\":\"LotteryDetail\""));
        // The table is emptied only after the upload has reached the backend.
        assertEquals(0, table.count());
    }

    @Test
    public void baiduPluginTakesTheFirstSendDelayAndThePeriodInMinutes() {
        // The Baidu stand-in writes what it is set to to the log only in debug.
        com.baidu.mobstat.StatService.setDebugOn(true);
        // The initial delay is given in milliseconds and the period in minutes. The logged text
        // shows 3000 ms passed on as 3 s, and 10 passed on unchanged as minutes.
        Analytics.initialize(RuntimeEnvironment.getApplication(), Analytics.builder()
                .addPlugin(new BaiduAnalyticsPlugin("key"))
                .setInitialDelay(3000)
                .setSendStrategy(SendStrategy.Period)
                .setPeriod(10)
                .build());

        String baidu = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduMobStat")) {
            baidu += item.msg + "\n";
        }
        assertTrue(baidu, baidu.contains("send delay 3 s") && baidu.contains("every 10 min"));
    }
}
