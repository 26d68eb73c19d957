/*
 * Static switch in front of Log.d under the tag "Hera". debug starts false, so nothing is printed
 * until setDebug(true) is called.
 */
package com.github.norderel.android.hera;

import android.util.Log;

/**
 * Logcat output of the permission flow, printed only while debug is on (PermissionManager.setDebug).
 */
final class PermissionLog {
	private static final String TAG = "Hera";

	private static boolean debug = false;

	private PermissionLog() {
	}

	static void setDebug(boolean debug) {
		PermissionLog.debug = debug;
	}

	static void log(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}
}
