/*
 * Converts each GHttp monitor record into an analytics AppMonitor and reports it, copying the
 * metrics field by field.
 */
package com.github.norderel.android.aimee.app.monitor;

import com.github.norderel.android.aimee.Aimee;
import com.github.norderel.android.analytics.Analytics;
import com.github.norderel.android.analytics.AppMonitor;
import com.github.norderel.android.ghttp.monitor.Monitor;
import com.github.norderel.android.ghttp.monitor.MonitorCallback;

/**
 * Hands each GHttp request record to Analytics as an AppMonitor.
 */
public class MonitorAdapter implements MonitorCallback {

    @Override
    public void onMonitor(Monitor m) {
        // The GHttp interface name becomes the AppMonitor's name.
        AppMonitor appMonitor = new AppMonitor(m.getInterfaceName());
        appMonitor.setReqSize(m.getReqSize());
        appMonitor.setRespSize(m.getRespSize());
        appMonitor.setResultType(m.getResultType());
        appMonitor.setConsumeMilliseconds(m.getConsumeMilliseconds());
        appMonitor.setReturnCode(m.getReturnCode());
        // Reports with Aimee's context, so Aimee must already be set up when the first request
        // finishes.
        Analytics.reportMonitor(Aimee.getContext(), appMonitor);
    }
}
