/*
 * Static entry point with no state of its own. Both check overloads call checkUpdateWithCallback
 * on a new XiaomiUpdateProvider with a freshly built default EasyUpdateConfig, and the
 * one-argument form supplies a callback that logs each status at debug level.
 */
package com.github.norderel.android.easyupdate;

import android.content.Context;

import com.github.norderel.android.easyupdate.xiaomi.XiaomiUpdateProvider;
import com.github.norderel.android.logger.Logger;

/**
 * Entry point of the update check: runs the Xiaomi update provider with the default
 * EasyUpdateConfig (dialog shown when an update exists) and reports the outcome through an
 * UpdateCallback.
 */
public final class UpdateChecker {

    private UpdateChecker() {
    }

    /**
     * Checks for an update; the outcome is only logged.
     */
    public static void check(Context context) {
        check(context, new UpdateCallback() {
            @Override
            public void onStatusChanged(EasyUpdateStatus updateStatus, Object object) {
                Logger.debug("update check: " + updateStatus);
            }
        });
    }

    public static void check(Context context, UpdateCallback callback) {
        // A new provider and config are made on every call, so nothing is kept between checks.
        new XiaomiUpdateProvider().checkUpdateWithCallback(context, callback, new EasyUpdateConfig.Builder().build());
    }
}
