/*
 * Tests the Home tab against the local backend with one logged-in user who has already claimed the
 * new-user card. It waits for the balance, then the cards, then the winners ticker to fill from
 * the server. It then polls the schedule dialog until the 08:00 slot appears, and checks that the
 * rank tap opens the winners page. The checks use BackendRule.await because each part of the page
 * loads on its own.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.ui.activity.HomeActivity;
import com.callevex.happy.ui.activity.WinListActivity;
import com.misalia.android.easyrecyclerview.EasyRecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Home tab: balance, the cards and winners from the server, the schedule and the winners page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void homeShowsBalanceCardsWinnersAndSchedule() throws Exception {
        backend.login("13900003001");
        // The user has had the new-user card: one cash win.
        Lottery first = (Lottery) BackendRule.call(ApiRequests.getPrereceiveLottery("first")).getData();
        // Confirming the card makes its 1.0 cash prize count for this account before Home opens,
        // and that win is what the balance and winners checks below expect.
        BackendRule.call(ApiRequests.confirmReceive(first.id));

        final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home must show the 1.0 cash prize from the claimed card, while the coins stay at 0.
        BackendRule.await(() -> Cards.text(home, R.id.cash_text).equals("1.0"));
        assertEquals("0", Cards.text(home, R.id.coin_text));
        // With a cash win behind it, the new-user card no longer opens by itself.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        final RecyclerView cards = ((EasyRecyclerView) home.findViewById(R.id.recycler_view)).getRecyclerView();
        BackendRule.await(() -> Cards.texts(cards).size() > 0);
        // The first two cards are expected to show 1000 and 3000 as the server delivers them.
        assertEquals(Arrays.asList("1000", "3000"), Cards.texts(cards).subList(0, 2));
        final RecyclerView winners = home.findViewById(R.id.view_auto);
        BackendRule.await(() -> winners.getChildCount() > 0);
        // The first winners row must end with this user's 1.0 cash win.
        assertTrue(Cards.texts(winners).get(0).endsWith("刮中现金 1.0 元"));

        // The schedule: one row per refresh time with the cards left (once the times have arrived).
        BackendRule.await(() -> {
            // The dialog is opened again on each poll because its rows depend on the current time.
            // A dialog without the slot is dismissed so that getLatestDialog always refers to a
            // fresh one.
            home.findViewById(R.id.divide_layout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (Cards.texts(dialog.getWindow().getDecorView()).contains("08:00")) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        List<String> rows = Cards.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Each time cell is followed by its count cell, so six cards are left in the 08:00 slot.
        assertEquals("6", rows.get(rows.indexOf("08:00") + 1));

        home.findViewById(R.id.tv_rank).performClick();
        // Cards.started looks up the intent that the rank tap started for WinListActivity.
        Cards.started(WinListActivity.class.getName());
    }
}
