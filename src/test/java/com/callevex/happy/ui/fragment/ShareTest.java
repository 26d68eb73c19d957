/*
 * Tests the invite screen with real backend accounts. signIn creates two users, the second enters
 * the first's referral code, and then the first signs back in and sees the counters rise. The
 * share test clicks each share channel and then sends one more share through ApiRequests to read
 * the server's count. The last test hands ShareFragment a hand-built reply to check the coin
 * counter when the total is missing.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.ShareActivity;
import com.github.norderel.android.aimee.business.model.ItemMeta;

import java.lang.reflect.Type;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Inviting friends: the own code, a friend's code, shares and the invite counters. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A fresh ShareActivity is built on each call, so it loads data for whoever is signed in at
     * that moment.
     */
    private static View open() {
        return Robolectric.buildActivity(ShareActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void ownCodeCopiedAndFriendsCodeCountsForTheFriend() throws Exception {
        // The friend signs in first only to get a referral code. Signing in as me afterwards makes
        // me the current account.
        UserProfile friend = Screens.signIn(backend, "13800000501", 0, 0);
        UserProfile me = Screens.signIn(backend, "13800000502", 0, 0);
        View root = open();
        assertEquals(me.referral, Screens.text(root, R.id.referral_text));
        root.findViewById(R.id.referral_text).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.referral, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        root.findViewById(R.id.referral_input).performClick();
        // An unknown code fails, and the server's message is shown as the toast.
        Screens.answer("NOCODE", "确定");
        BackendRule.await(() -> "Referral code not found".equals(ShadowToast.getTextOfLatestToast()));
        root.findViewById(R.id.referral_input).performClick();
        Screens.answer(friend.referral, "确定");
        BackendRule.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // The test signs back in as the friend, because the counters belong to the owner of the
        // code that was entered.
        Screens.signIn(backend, "13800000501", 0, 0);
        final View counters = open();
        BackendRule.await(() -> "1".equals(Screens.text(counters, R.id.user_cnt)));
        // The one accepted invite is expected to show 200 coins.
        assertEquals("200", Screens.text(counters, R.id.coin_cnt));
        assertEquals("今日已邀请1人", Screens.text(counters, R.id.invite_friend_limit));
    }

    @Test
    public void sharesReportBack() throws Exception {
        Screens.signIn(backend, "13800000503", 0, 0);
        View root = open();
        for (int id : new int[]{R.id.tv_wx, R.id.tv_friends_circle, R.id.tv_qq}) {
            // The reset makes each wait see this click's own toast, not the previous click's
            // identical text.
            ShadowToast.reset();
            root.findViewById(id).performClick();
            BackendRule.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        // One more share as the app sends it, read back with its reply: the server counts four.
        JSONObject link = (JSONObject) BackendRule.call(ApiRequests.createShareLink().setResponseType((Type) JSONObject.class)).getData();
        assertEquals(4, link.getIntValue("shares"));
    }

    @Test
    public void statsWithoutATotalShowNoCoins() throws Exception {
        Screens.signIn(backend, "13800000504", 0, 0);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ItemMeta reply = new ItemMeta();
        // The payload has only daily_referral_cnt and no total. It goes straight to the fragment
        // tagged single_pane through onSuccess with the "_info" key, so no network call is made.
        reply.setPayload(JSONObject.parseObject("{\"daily_referral_cnt\":\"0\"}"));
        ((ShareFragment) activity.getSupportFragmentManager().findFragmentByTag("single_pane")).onSuccess("_info", reply);
        assertEquals("0", Screens.text(activity.getWindow().getDecorView(), R.id.coin_cnt));
    }
}
