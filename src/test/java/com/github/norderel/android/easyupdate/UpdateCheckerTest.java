/*
 * Runs UpdateChecker.check and reads the status it reports to its callback, first with the default
 * network and then with no active network. The helper drains the main looper before returning, so
 * a callback posted there has already run.
 */
package com.github.norderel.android.easyupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * UpdateChecker over the Xiaomi market replacement reports the outcome through its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private EasyUpdateStatus check() {
        // A one-element array lets the anonymous callback hand its status out; the array stays
        // null if no callback runs before the looper is drained.
        final EasyUpdateStatus[] reported = new EasyUpdateStatus[1];
        UpdateChecker.check(RuntimeEnvironment.getApplication(), new UpdateCallback() {
            @Override
            public void onStatusChanged(EasyUpdateStatus updateStatus, Object object) {
                reported[0] = updateStatus;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return reported[0];
    }

    @Test
    public void reportsNoUpdateOnlineAndErrorOffline() {
        assertEquals(EasyUpdateStatus.NoUpdate, check());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the check must report Error rather than NoUpdate.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(EasyUpdateStatus.Error, check());
    }
}
