/*
 * End-to-end tests of withdrawing cash against the local backend: binding an account through a
 * prompt, choosing an amount, submitting, and reading the results back both on screen and from the
 * records screen. The shared helper open() builds GetMoneyActivity and polls until the page's pay
 * info has loaded, so that later clicks act on a ready page. Each test that needs an account signs
 * one in first, because the screens read the current account. Balances are checked both in the UI
 * and through direct API calls, so the screen text and the server state must agree.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.GetMoneyActivity;
import com.callevex.happy.ui.activity.GetMoneyProgressActivity;
import com.github.norderel.android.aimee.business.model.ListData;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing cash (GetMoneyActivity), its checks, and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class GetMoneyTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the withdraw page and waits until its pay info has loaded (the WeChat row answers). */
    private View open() throws Exception {
        // Setup runs the full activity lifecycle, which starts the page's request for pay info.
        final View root = Robolectric.buildActivity(GetMoneyActivity.class).setup().get().getWindow().getDecorView();
        BackendRule.await(() -> {
            // The click is repeated on every poll. Only once the pay info has arrived does the
            // latest toast match the expected text, so the loop ends exactly when the page is
            // ready.
            root.findViewById(R.id.pay_weixin_layout).performClick();
            return "去绑定".equals(ShadowToast.getTextOfLatestToast());
        });
        return root;
    }

    @Test
    public void withdrawToBoundAlipay() throws Exception {
        UserProfile me = Screens.signIn(backend, "13800000201", 20, 0);
        final View root = open();
        assertEquals(String.valueOf(me.cash), Screens.text(root, R.id.money_text));
        // In this test the Alipay choice opens a prompt. Screens.answer types the account into it
        // and confirms, which binds the account on the backend, and the success toast confirms the
        // binding.
        root.findViewById(R.id.pay_ali).performClick();
        Screens.answer("alice@example.com", "确定");
        BackendRule.await(() -> "支付宝绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("alice@example.com", Screens.text(root, R.id.alipay_info_text));
        // After binding, the Alipay option must be the checked pay type, so the submit below goes
        // to that account.
        assertTrue(((RadioButton) root.findViewById(R.id.pay_ali)).isChecked());

        // After this choice and the submit, both the screen and the backend are expected to show
        // the starting cash minus 20.
        root.findViewById(R.id.money_five).performClick();
        root.findViewById(R.id.submit_button).performClick();
        BackendRule.await(() -> "提现申请成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The balance is formatted with two decimals under Locale.US, so the decimal point does
        // not depend on the default locale. For example, a starting cash of 25.5 is expected to
        // read "5.50".
        String balance = String.format(Locale.US, "%.2f", me.cash - 20);
        assertEquals(balance, Screens.text(root, R.id.money_text));
        // Reading the profile straight from the backend confirms the deduction on the server and
        // not only on screen, to within 0.001.
        assertEquals(me.cash - 20, ((UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData()).cash, 0.001);

        // The records screen is built on its own after the withdrawal and polled until its single
        // row has loaded.
        final View records = Robolectric.buildActivity(GetMoneyProgressActivity.class).setup().get().getWindow().getDecorView();
        BackendRule.await(() -> Screens.texts(records, R.id.cash_text).size() == 1);
        assertEquals(Arrays.asList("支付宝 alice@example.com"), Screens.texts(records, R.id.pay_type_text));
        assertEquals(Arrays.asList("20.00"), Screens.texts(records, R.id.cash_text));
        // The record keeps the balance left after the withdrawal, which is the same string the
        // withdraw page showed.
        assertEquals(Arrays.asList(balance), Screens.texts(records, R.id.balance_count_text));
    }

    @Test
    public void recordsNameThePayTypeAndAccountOfEachRow() throws Exception {
        UserProfile me = Screens.signIn(backend, "13800000204", 2, 0);
        // The accounts are bound and the cash-outs made through the API, not the UI, so this test
        // only checks how the records screen renders them.
        BackendRule.call(ApiRequests.bindAlipay(me.id, "alice@example.com"));
        BackendRule.call(ApiRequests.bindWechat(me.id, "wx_alice"));
        BackendRule.call(ApiRequests.cashOut(me.id, "alipay", 1));
        // The WeChat cash-out is made second. The expected order below lists it first, so the
        // newest record is at the top.
        BackendRule.call(ApiRequests.cashOut(me.id, "wechat", 1));
        final View records = Robolectric.buildActivity(GetMoneyProgressActivity.class).setup().get().getWindow().getDecorView();
        BackendRule.await(() -> Screens.texts(records, R.id.cash_text).size() == 2);
        assertEquals(Arrays.asList("微信 wx_alice", "支付宝 alice@example.com"), Screens.texts(records, R.id.pay_type_text));
    }

    @Test
    public void submitRefusesNoAmountShortCashAndNoAccount() throws Exception {
        UserProfile me = Screens.signIn(backend, "13800000202", 20, 0);
        View root = open();
        // With no amount chosen, the submit is refused with the same shortfall toast that a real
        // shortfall gives.
        root.findViewById(R.id.submit_button).performClick();
        assertEquals("现金不足！", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.money_twenty).performClick();
        // The toast is reset before each submit so that the previous refusal cannot satisfy the
        // next assertion.
        ShadowToast.reset();
        // Choosing the larger amount must still give the shortfall toast for this account.
        root.findViewById(R.id.submit_button).performClick();
        assertEquals("现金不足！", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.money_five).performClick();
        ShadowToast.reset();
        // With the smaller amount the cash check passes, and the refusal moves on to the unbound
        // Alipay account.
        root.findViewById(R.id.submit_button).performClick();
        assertEquals("绑定支付宝提现！", ShadowToast.getTextOfLatestToast());
        // No request reached the backend: there is no cash-out record, and the balance below is
        // unchanged.
        assertEquals(0, ((ListData) BackendRule.call(ApiRequests.getCashOutRecords(me.id)).getData()).items.size());
        assertEquals(me.cash, ((UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData()).cash, 0.001);
    }

    @Test
    public void shortBalanceDisablesSubmitAndTopBarExplains() throws Exception {
        Screens.signIn(backend, "13800000203", 0, 0);
        View root = Robolectric.buildActivity(GetMoneyActivity.class).setup().get().getWindow().getDecorView();
        // With zero cash, the submit button is disabled from the start and its label says why,
        // with no server wait.
        assertEquals("余额不足无法提现", Screens.text(root, R.id.submit_button));
        assertFalse(root.findViewById(R.id.submit_button).isEnabled());

        // The top-bar text opens a dialog that states the 20 threshold. Confirming the dialog must
        // close it.
        root.findViewById(R.id.top_bar_right_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(dialog.getWindow().getDecorView(), "现金满20元即可申请提现"));
        Screens.answer(null, "确定");
        assertFalse(dialog.isShowing());
    }
}
