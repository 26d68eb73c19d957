/*
 * Tests the scratch-card flow against the local backend. A fresh user's new-user card opens by
 * itself; the other cards are opened from Home through openCard. Each card is scratched in two
 * layers: the upper layer shows the prize and pays it, and the second layer starts
 * DialogCompleteLotteryActivity. The dialog's result is handed back to the card screen by hand,
 * which finishes the card screen. Home and My are built alongside the card and must show the new
 * balance without being reopened. After three cards, the next card offers the reward video
 * instead.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.ui.activity.DialogCompleteLotteryActivity;
import com.callevex.happy.ui.activity.HomeActivity;
import com.callevex.happy.ui.activity.LotteryDetailActivity;
import com.callevex.happy.ui.activity.MyActivity;
import com.github.norderel.android.ghttp.Response;
import com.misalia.android.easyrecyclerview.EasyRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Scratch cards: the claim of the drawn prize, Back, the completion dialog and the reward video. */
@RunWith(RobolectricTestRunner.class)
public class LotteryDetailTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void newUserCardPaysItsCashToHomeAndMy() throws Exception {
        backend.login("13900004001");
        final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final Activity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // For a fresh user, the new-user card's LotteryDetailActivity is started on its own.
        // Cards.started fetches that intent, and the card screen is built from it.
        final Activity detail = Robolectric.buildActivity(LotteryDetailActivity.class,
                Cards.started(LotteryDetailActivity.class.getName())).setup().get();
        BackendRule.await(() -> "现金大奖必中！！！".equals(Cards.toast()));
        // Both balances stay at 0.0 until the card is scratched.
        assertEquals("0.0", Cards.text(home, R.id.cash_text));
        assertEquals("0.0", Cards.text(my, R.id.money_text_my));

        // Back is refused with a toast while prizes are still unscratched.
        detail.onBackPressed();
        assertEquals("还有大奖没刮呢！！！", Cards.toast());
        // Scratching the upper layer shows the 1.0 cash prize and pays it, and the card screen's
        // balance then reads 1.0.
        Cards.scratch(detail.findViewById(R.id.scratch_view_up));
        assertEquals("恭喜中奖现金 1.0", Cards.toast());
        BackendRule.await(() -> Cards.text(detail, R.id.cash_text).equals("1.0"));
        // The back icon is still refused before the second layer is scratched, so the activity
        // must not finish.
        detail.findViewById(R.id.back_icon).performClick();
        assertEquals("还有大奖没刮呢！！！", Cards.toast());
        assertFalse(detail.isFinishing());
        // Scratching the second layer starts the completion dialog.
        Cards.scratch(detail.findViewById(R.id.scratch_view));

        Intent complete = Cards.started(DialogCompleteLotteryActivity.class.getName());
        Activity dialog = Robolectric.buildActivity(DialogCompleteLotteryActivity.class, complete).setup().get();
        assertEquals("1.0", Cards.text(dialog, R.id.cash_text));
        // For a cash prize, the coin line is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.coin_text).getVisibility());
        for (int share : new int[]{R.id.iv_wx, R.id.iv_wx_circle, R.id.iv_qq}) {
            ShadowToast.reset();
            dialog.findViewById(share).performClick();
            // Each share must reach the backend and return the success toast before the next share
            // is tapped.
            BackendRule.await(() -> "操作成功".equals(Cards.toast()));
        }
        // The three shares reached the backend: the next share link is the user's fourth.
        Response link = BackendRule.call(ApiRequests.createShareLink());
        assertEquals(4, link.getDataJsonObject().getInt("shares"));

        dialog.findViewById(R.id.confirm_button).performClick();
        assertTrue(dialog.isFinishing());
        // The dialog and the card screen are built separately, so the dialog's result code is
        // passed to the card screen by hand. That result is what finishes the card screen.
        shadowOf(detail).receiveResult(complete, shadowOf(dialog).getResultCode(), null);
        assertTrue(detail.isFinishing());
        // Home and My show the paid 1.0 without being reopened.
        assertEquals("1.0", Cards.text(home, R.id.cash_text));
        assertEquals("1.0", Cards.text(my, R.id.money_text_my));
    }

    @Test
    public void cardsFromHomePayTheirPrizeAndAfterThreeTheVideoIsOffered() throws Exception {
        backend.login("13900004002");
        Lottery first = (Lottery) BackendRule.call(ApiRequests.getPrereceiveLottery("first")).getData();
        // The new-user card is claimed beforehand, so Home does not open it by itself and the
        // cards come from the Home list.
        BackendRule.call(ApiRequests.confirmReceive(first.id));
        final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BackendRule.await(() -> Cards.text(home, R.id.cash_text).equals("1.0"));
        for (int card = 0; card < 3; card++) {
            Activity detail = openCard(home);
            assertFalse(getString(R.string.complete_video_lottery).equals(Cards.toast()));
            // Both balances are read from Home before scratching, as the base for the expected
            // total.
            float coin = Float.parseFloat(Cards.text(home, R.id.coin_text));
            float cash = Float.parseFloat(Cards.text(home, R.id.cash_text));
            Cards.scratch(detail.findViewById(R.id.scratch_view_up));
            Cards.scratch(detail.findViewById(R.id.scratch_view));
            Intent complete = Cards.started(DialogCompleteLotteryActivity.class.getName());
            Activity dialog = Robolectric.buildActivity(DialogCompleteLotteryActivity.class, complete).setup().get();
            // The drawn prize is cash or coins; the balance grows by exactly that.
            boolean cashWin = dialog.findViewById(R.id.cash_text).getVisibility() == View.VISIBLE;
            final float won = Float.parseFloat(Cards.text(dialog, cashWin ? R.id.cash_text : R.id.coin_text));
            final float expected = (cashWin ? cash : coin) + won;
            final int balance = cashWin ? R.id.cash_text : R.id.coin_text;
            // The card screen's own balance is polled until it matches, to within 0.001.
            BackendRule.await(() -> Math.abs(Float.parseFloat(Cards.text(detail, balance)) - expected) < 0.001);
            dialog.findViewById(R.id.confirm_button).performClick();
            shadowOf(detail).receiveResult(complete, shadowOf(dialog).getResultCode(), null);
            assertTrue(detail.isFinishing());
            // Home, already open behind the card, must show the same new total.
            assertEquals(expected, Float.parseFloat(Cards.text(home, balance)), 0.001);
        }
        openCard(home);
        // The fourth card brings the reward-video toast instead of an ordinary draw.
        assertEquals(getString(R.string.complete_video_lottery), Cards.toast());
    }

    /** Taps the first card on Home and opens its scratch screen once the draw has arrived. */
    private static Activity openCard(Activity home) throws Exception {
        RecyclerView cards = ((EasyRecyclerView) home.findViewById(R.id.recycler_view)).getRecyclerView();
        Cards.row(cards, R.id.lottery_text).performClick();
        final Activity detail = Robolectric.buildActivity(LotteryDetailActivity.class,
                Cards.started(LotteryDetailActivity.class.getName())).setup().get();
        // A non-empty maxcoin text means the draw for this card has arrived, so it is ready to
        // scratch.
        BackendRule.await(() -> Cards.text(detail, R.id.maxcoin_text).length() > 0);
        return detail;
    }

    private static String getString(int id) {
        // Strings come from the application context because this helper is static and has no
        // activity.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
