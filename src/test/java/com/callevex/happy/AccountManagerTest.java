/*
 * Checks that an account stored by AccountManager survives dropped singletons. The rule logs a
 * phone in against the local backend, and newProcess then clears the managers. The fresh instances
 * must report the same user id, access token, nickname, coins and referral. After clear and
 * another reset, they must report the user as logged out.
 */
package com.callevex.happy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callevex.happy.model.UserProfile;
import com.github.norderel.android.aimee.app.account.AimeeAccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The account store survives a restart: new managers (as in a new process) read the login back
 * from their preferences, and a logout as well.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void loginAndLogoutSurviveRestart() throws Exception {
        UserProfile profile = backend.login("13900000301");
        // Checked before the reset as well, so a failure here points at saving rather than at
        // reading back.
        assertEquals(profile.referral, AccountManager.getInstance().getReferral());
        BackendRule.newProcess();
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertEquals(profile.getId(), AccountManager.getInstance().getUserId());
        assertEquals(profile.getAuthorization(), AimeeAccountManager.getInstance().getAccount().getAccessToken());
        assertEquals(profile.nick, AccountManager.getInstance().getNickname());
        assertEquals(profile.getCoin(), AccountManager.getInstance().getCoin());
        assertEquals(profile.referral, AccountManager.getInstance().getReferral());

        // clear has to reach what is stored and not just the live instance, because the next
        // newProcess forces the manager to be built again.
        AccountManager.getInstance().clear();
        BackendRule.newProcess();
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }
}
