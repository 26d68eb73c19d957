/*
 * Drives MyActivity under Robolectric against the backend that BackendRule provides. Each test
 * logs in with its own phone number, seeds balances through Screens.win where it needs them,
 * builds the activity, and then polls with BackendRule.await until the asynchronously loaded
 * header shows the expected values. The nickname test goes through the edit dialog with
 * Screens.answer and then reads the profile back from the server, so it checks both the screen and
 * the stored data. The last test clicks each row in turn and pairs it by index with the activity
 * that row must start.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.lottery.LotteryHolder;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.CashRankActivity;
import com.callevex.happy.ui.activity.GetMoneyActivity;
import com.callevex.happy.ui.activity.GetMoneyProgressActivity;
import com.callevex.happy.ui.activity.MyActivity;
import com.callevex.happy.ui.activity.SettingActivity;
import com.callevex.happy.ui.activity.ShareActivity;
import com.callevex.happy.ui.activity.ShopActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The My tab: the profile header from the server, the nickname change and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void headerShowsServerProfile() throws Exception {
        backend.login("13800000101");
        // Winning 0.5 yuan and 1 coin before the activity opens gives the header known values, so
        // the wait below can tell when the server's profile has arrived.
        final UserProfile won = Screens.win(0.5f, 1);
        final View root = Robolectric.buildActivity(MyActivity.class).setup().get().getWindow().getDecorView();
        // The profile loads asynchronously, so cash is the condition to wait on. Once it matches,
        // the nickname and coin come from the same reply and are asserted directly.
        BackendRule.await(() -> String.valueOf(won.cash).equals(Screens.text(root, R.id.money_text_my)));
        // The expected default nickname ends with the last four digits of the login phone:
        // 13800000101 gives 0101.
        assertEquals("用户0101", Screens.text(root, R.id.nick_text));
        assertEquals(String.valueOf(won.coin), Screens.text(root, R.id.coin_text_my));
        // Glide's request for the avatar completes (a failed one would leave the error image).
        final DrawableImageViewTarget head = new DrawableImageViewTarget((ImageView) root.findViewById(R.id.head_image));
        // The target wraps the same ImageView, so getRequest returns whatever request Glide
        // attached to it. The wait holds until that request exists and is complete.
        BackendRule.await(() -> head.getRequest() != null && head.getRequest().isComplete());
    }

    @Test
    public void nicknameChangeReachesServer() throws Exception {
        backend.login("13800000102");
        // The header's own profile load lands first, told apart by a won coin.
        final UserProfile won = Screens.win(0, 1);
        Activity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        BackendRule.await(() -> String.valueOf(won.coin).equals(Screens.text(activity.getWindow().getDecorView(), R.id.coin_text_my)));
        activity.findViewById(R.id.nick_text).performClick();
        // An empty nickname is rejected. The app toasts and leaves the dialog open, which the next
        // two assertions check.
        Dialog dialog = Screens.answer("", "确定");
        assertEquals("昵称不能为空！！！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The still-open dialog is answered again, this time with a real name. The dialog must
        // close and the header must show the name at once, before the server replies.
        Screens.answer("小明", "确定");
        assertFalse(dialog.isShowing());
        assertEquals("小明", Screens.text(activity.getWindow().getDecorView(), R.id.nick_text));
        // The success toast comes after the server's reply, so the server read on the next line
        // only makes sense after this wait.
        BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", ((UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData()).nick);
        // A later refresh of the header, as after a card, keeps the new nickname.
        EventBus.getDefault().post(new LotteryHolder(null));
        assertEquals("小明", Screens.text(activity.getWindow().getDecorView(), R.id.nick_text));
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        backend.login("13800000103");
        Activity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        // rows and pages are parallel arrays: clicking rows[i] must start pages[i], so both must
        // keep the same length and order. GetMoneyActivity and ShopActivity are each reached from
        // two rows.
        int[] rows = {R.id.right_layout, R.id.my_money, R.id.left_layout, R.id.shop_layout, R.id.imageview_setting,
                R.id.share_text, R.id.my_money_process, R.id.top_money_layout};
        Class<?>[] pages = {GetMoneyActivity.class, GetMoneyActivity.class, ShopActivity.class, ShopActivity.class,
                SettingActivity.class, ShareActivity.class, GetMoneyProgressActivity.class, CashRankActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each click is compared
            // only with what that click started.
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
