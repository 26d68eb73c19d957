/*
 * Checks SettingActivity against the backend: the shown version, an update dialog when the server
 * publishes a newer version, the agreement page, and log out. The log-out test then builds a fresh
 * WelcomeActivity to check that the cleared account sends the next start to LoginActivity too.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.callevex.happy.AccountManager;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.ui.activity.AgreementActivity;
import com.callevex.happy.ui.activity.LoginActivity;
import com.callevex.happy.ui.activity.SettingActivity;
import com.callevex.happy.ui.activity.WelcomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: version, update check, user agreement and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void versionUpdateCheckAndAgreement() throws Exception {
        backend.login("13800000601");
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The version text is read right after setup, without waiting on the backend.
        assertEquals("1.0.1", Screens.text(root, R.id.app_version));

        // Version 3 is published, not forced, before the click so the check finds an update. The
        // dialog appears asynchronously, so the wait needs a showing dialog that contains the
        // release note.
        backend.get().setLatestVersion("3", "修复了已知问题", false);
        root.findViewById(R.id.setting_version).performClick();
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复了已知问题"));

        root.findViewById(R.id.user_agreement).performClick();
        assertTrue(Screens.open(activity) instanceof AgreementActivity);
    }

    @Test
    public void logoutReturnsToLoginAndStartStaysThere() throws Exception {
        backend.login("13800000602");
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.logout_button).performClick();
        // The confirmation dialog has no text field, hence the null input.
        Dialog dialog = Screens.answer(null, "确定");
        assertFalse(dialog.isShowing());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The two flags together start login as the only activity in a new task, so Back cannot
        // return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(activity.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper by one second runs whatever the welcome screen posted in that
        // time. With isLoggedIn false, its next start must be LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
