/*
 * Checks that TradeManager, once set up with the application and three string settings, opens an
 * item page. The main looper is drained before isInitialized is read. Then showDetail on a live
 * Activity must return 0 and start a VIEW intent whose data string carries the item id.
 */
package com.github.norderel.alibaba.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * TradeManager's init and show calls over the Baichuan replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeManagerTest {

    @Test
    public void initThenShowOpensTheItemPage() {
        TradeManager.init(RuntimeEnvironment.getApplication(), "mm_1_2_3", "taoke-key", "456");
        // Runs whatever init posted to the main thread; without this isInitialized could still be
        // false when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TradeManager.isInitialized());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, TradeManager.showDetail(activity, "42"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().contains("42"));
    }
}
