/*
 * Tests phone and SMS-code login on LoginActivity against the local backend. The @Before method
 * grants the permissions, builds the activity, and checks that nothing was launched yet. type()
 * fills a field, and tap() clears toasts before clicking so each check sees only the newest toast.
 * Local checks refuse bad input before any request is sent. A successful login finishes the
 * activity, opens MainActivity and leaves AccountManager logged in, while a code the backend
 * refuses leaves the user logged out.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.callevex.happy.AccountManager;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.LoginActivity;
import com.callevex.happy.ui.activity.MainActivity;
import com.github.norderel.android.aimee.error.AimeeError;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login with phone and SMS code against the local backend, and its input checks. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A fresh LoginActivity is built for every test in openLogin.
     */
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        // The permissions are already allowed, so no permission screen comes up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Nothing has been started yet: there is no permission screen and no redirect to main.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        // The toast is cleared before each click so that a toast from an earlier step cannot
        // satisfy the next check.
        ShadowToast.reset();
        login.findViewById(id).performClick();
    }

    /**
     * This polls for the toast. If await gives up with an AssertionError, assertEquals fails again
     * and shows both the expected and the actual toast instead of a bare timeout.
     */
    private static void awaitToast(final String text) throws Exception {
        try {
            BackendRule.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void codeRequestedAndTypedInLogsInToMain() throws Exception {
        // The number is typed with the +86 prefix, while the backend keeps the code under the bare
        // eleven digits, as the lookup below shows.
        type(R.id.phone_text, "+8613800000201");
        tap(R.id.get_code_button);
        awaitToast(login.getString(R.string.login_input_code_send));
        // After the code is sent, the get-code button stays disabled.
        assertFalse(login.findViewById(R.id.get_code_button).isEnabled());
        // The code is read from the local backend's record of sent SMS codes, as a user would read
        // it from the message.
        String code = backend.get().lastSmsCode("13800000201");
        type(R.id.code_text, code);
        tap(R.id.login_button);
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Finishing the login activity marks the end of the login flow, and only then is
                // the started intent checked.
                return login.isFinishing();
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // The token of the login reply stays after the profile from /users/self is saved.
        assertEquals("13800000201", ((UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData()).phone);
    }

    @Test
    public void profileFailureAfterLoginSaysSoAndOpensMain() throws Exception {
        backend.login("13800000204");
        // The fragment is found by its "single_pane" tag so that its error callback can be called
        // directly.
        LoginFragment fragment = (LoginFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("single_pane");
        // This feeds a 500 error under the "_info" key to mimic the profile request failing after
        // login. The test expects the message to be shown and MainActivity to open anyway.
        fragment.onError("_info", new AimeeError(500, "Server busy"));
        assertEquals("Server busy", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedByTheBackend() throws Exception {
        BackendRule.call(ApiRequests.sendSmsCode("13800000202"));
        type(R.id.phone_text, "13800000202");
        // The code picked always differs from the real one: if the sent code is 0000, 1111 is
        // typed, and otherwise 0000.
        type(R.id.code_text, "0000".equals(backend.get().lastSmsCode("13800000202")) ? "1111" : "0000");
        tap(R.id.login_button);
        // No toast yet: the code passed the local check and went to the backend.
        assertNull(ShadowToast.getTextOfLatestToast());
        awaitToast(login.getString(R.string.login_toast_invalid_code));
        // After the refusal, the user stays logged out and no screen is started.
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyOrShortPhoneAndShortCodeAreRefused() {
        String invalidPhone = login.getString(R.string.login_toast_invalid_phone);
        // The phone field is empty here, so the get-code tap is refused with the invalid-phone
        // toast.
        tap(R.id.get_code_button);
        assertEquals(invalidPhone, ShadowToast.getTextOfLatestToast());
        // "+86 1380000" leaves too few digits after the prefix, so it is refused too and the
        // button stays enabled.
        type(R.id.phone_text, "+86 1380000");
        tap(R.id.get_code_button);
        assertEquals(invalidPhone, ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.get_code_button).isEnabled());
        // The login button checks the phone first, so the same invalid-phone toast appears before
        // the code is looked at.
        tap(R.id.login_button);
        assertEquals(invalidPhone, ShadowToast.getTextOfLatestToast());
        type(R.id.phone_text, "13800000203");
        // A three-digit code is refused locally with the invalid-code toast.
        type(R.id.code_text, "123");
        tap(R.id.login_button);
        assertEquals(login.getString(R.string.login_toast_invalid_code), ShadowToast.getTextOfLatestToast());
        // No code was ever requested for this number, which shows that none of these taps reached
        // the backend.
        assertNull(backend.get().lastSmsCode("13800000203"));
    }
}
