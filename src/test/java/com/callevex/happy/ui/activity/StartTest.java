/*
 * Follows the splash and login screens. splash builds the launcher activity and checks that it
 * shows the app name and starts nothing at first. It then moves the clock 1 s ahead and returns
 * the intent it started, whose target depends on whether a stored login survived newProcess. The
 * last two tests check that a splash destroyed early starts nothing, and that login asks for
 * permissions through hera's PermissionActivity.
 */
package com.callevex.happy.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.happy.AccountManager;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.model.UserProfile;
import com.github.norderel.android.hera.PermissionActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: the splash routes by login state; the login screen asks for permissions. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Launches the manifest's launcher and returns what the splash starts after its 1 s. */
    private Intent splash() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Guards the manifest: the launcher must be WelcomeActivity, or the rest of the steps
        // would test the wrong screen.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ViewGroup container = (ViewGroup) welcome.findViewById(R.id.aimee_fragment_container);
        assertEquals(welcome.getString(R.string.app_name), ((TextView) container.getChildAt(0)).getText().toString());
        // Nothing may start before the delay has passed.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        // The splash finishes itself when it routes on.
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsSplashThenLogin() {
        // BackendRule's reset means no account exists here, so the splash picks login.
        assertEquals(LoginActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void loggedInRestartGoesStraightToMain() throws Exception {
        UserProfile profile = backend.login("13800000101");
        // Drops the managers, so the splash's choice rests on what was saved and not on a live
        // instance.
        BackendRule.newProcess();
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        assertEquals(profile.referral, AccountManager.getInstance().getReferral());
    }

    @Test
    public void splashClosedWithinItsSecondOpensNothing() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The splash is torn down before its 1 s has passed, so its timer must start nothing
        // afterwards.
        welcome.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void loginAsksForTheRuntimePermissions() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen starts the permission screen during its own setup.
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        // Reads what the permission activity asked the system for, which checks the list that hera
        // passes on.
        String[] requested = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, requested);
        // The user allows them: the request ends and the permission screen closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(requested);
        // Robolectric answers no permission request by itself, so the result is delivered by hand.
        permissions.onRequestPermissionsResult(1001, requested, new int[] {PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(permissions.isFinishing());
    }
}
