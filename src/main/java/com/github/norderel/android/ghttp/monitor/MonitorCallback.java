/*
 * Receives one filled Monitor for each reported call.
 */
package com.github.norderel.android.ghttp.monitor;

public interface MonitorCallback {
	void onMonitor(Monitor m);
}
