/*
 * Drives MyActivity end to end against the local backend that BackendRule runs. One test stops the
 * backend so the fragment's request fails. It then restarts the backend on the same port, logs in
 * anew, renames the user and taps the error view to reload. The other test makes the request with
 * no login and listens on the default EventBus for the expiry event. Views are polled through
 * BackendRule.await because the fragment's request finishes off the test thread.
 */
package com.github.norderel.android.aimee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.callevex.happy.AccountManager;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.MyActivity;
import com.callevex.happy.ui.fragment.MyFragment;
import com.github.norderel.android.aimee.app.event.LoginExpiresEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single-pane activity (MyActivity) hosts its fragment, and the page status view shows what the
 * fragment's request ends in: a network failure (2004) the error view, whose tap reloads; a call
 * the backend refuses for want of a login (401, 2007) the empty view and a LoginExpiresEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class AimeeSinglePaneActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Filled only by onLoginExpires, and only while this instance is registered on the default
     * EventBus, which only the refused-login test does.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onLoginExpires(LoginExpiresEvent event) {
        events.add(event);
    }

    @Test
    public void networkFailureShowsErrorAndTapReloads() throws Exception {
        String phone = "13900000101";
        // Logging in first makes the fragment's request a valid one, so stopping the backend
        // afterwards leaves a network failure, not a refused login, as the only outcome.
        backend.login(phone);
        backend.get().stop();

        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("single_pane") instanceof MyFragment);
        final View error = activity.findViewById(R.id.fullscreen_error);
        final View empty = activity.findViewById(R.id.fullscreen_empty);
        // Polls until the error view is shown, since the failing request ends asynchronously after
        // setup returns.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return error.isShown();
            }
        });
        assertFalse(empty.isShown());

        // The backend is back; the user renames himself there, and the tap on the error view
        // reloads the profile.
        LocalBackend restarted = LocalBackend.start(backend.get().getPort());
        try {
            // A fresh backend has no session. An SMS code is requested, and login uses the code
            // the restarted backend recorded for that phone.
            BackendRule.call(ApiRequests.sendSmsCode(phone));
            UserProfile profile = (UserProfile) BackendRule.call(
                    ApiRequests.login(phone, restarted.lastSmsCode(phone))).getData();
            // Saving the profile makes the app's next requests carry this login, so the rename and
            // the reload both run as this user.
            AccountManager.getInstance().saveLoginUser(profile);
            BackendRule.call(ApiRequests.updateNickname("Renamed", profile.getId()));

            final TextView nick = activity.findViewById(R.id.nick_text);
            // The tap on the error view must issue a new profile request; the nickname text
            // changing to the name set on the backend is what proves the reload happened.
            error.performClick();
            BackendRule.await(new Callable<Boolean>() {
                public Boolean call() {
                    return "Renamed".contentEquals(nick.getText());
                }
            });
        } finally {
            restarted.stop();
        }
    }

    @Test
    public void refusedLoginShowsEmptyAndExpiresLogin() throws Exception {
        // Registered before the activity is built, so an event posted while the first request is
        // refused is not missed.
        EventBus.getDefault().register(this);
        try {
            MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
            final View empty = activity.findViewById(R.id.fullscreen_empty);
            BackendRule.await(new Callable<Boolean>() {
                public Boolean call() {
                    return empty.isShown();
                }
            });
            assertFalse(activity.findViewById(R.id.fullscreen_error).isShown());
            // Exactly one event: the refused request expires the login once, not once per view
            // update.
            assertEquals(1, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
