/*
 * Drives MainActivity, whose tabs are activities, after a login against the local backend. The
 * shadows let the framework's TabHost and LocalActivityManager really create and show each tab's
 * activity. The tests check the tab count and titles, the icon and color that mark the selected
 * tab, and the exit on a second Back. They also check that the tab states go into the saved bundle
 * and bring the home tab back on restore.
 */
package com.callevex.happy.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/** The Main screen: its four tabs, the selected tab's style and the double-Back exit. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainTabsTest.FrameworkTabHost.class, MainTabsTest.FrameworkTabSpec.class,
        MainTabsTest.NoSdkSandbox.class})
public class MainTabsTest {

    /**
     * Robolectric's own TabHost keeps the specs in a list and starts no tab activity: these empty
     * shadows let the framework's TabHost and LocalActivityManager run, as on a device.
     */
    @Implements(TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    // Empty like FrameworkTabHost, so the framework's own TabSpec code runs.
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /** ActivityThread's SDK sandbox check asks a package manager call Robolectric lacks. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Returning false treats every intent as an ordinary activity, which skips the package
            // manager call that is missing.
            return false;
        }
    }

    @Rule
    public BackendRule backend = new BackendRule();

    private MainActivity main;
    private TabHost tabHost;

    @Before
    public void openMain() throws Exception {
        // Logs in first, so MainActivity opens with a stored account.
        backend.login("13800000301");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
    }

    /**
     * The Back key as the window hands it on: down, then up, to the focused view (in MainActivity,
     * the shown tab's activity).
     */
    public static void pressBack(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Only tab hosts need this extra step, because their Back reaches the shown tab's
        // activity.
        if (activity instanceof HappyTabActivity) {
            // The framework hands a finishing tab activity to its parent; Robolectric's
            // Activity.finish only marks it.
            Activity tab = ((LocalActivityManager) ReflectionHelpers.getField(activity, "localActivityManager"))
                    .getCurrentActivity();
            if (tab.isFinishing()) {
                // Clears Robolectric's mark and hands the finishing tab to its parent through
                // finishFromChild, as the framework would.
                shadowOf(tab).resetIsFinishing();
                activity.finishFromChild(tab);
            }
        }
        // Runs what the key handling posted, such as the toast, before the test checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Checks a tab through its title view. A selected tab has color_primary text and any other has
    // default_text. The top compound drawable must share its constant state with the given icon,
    // which compares drawables by resource rather than as objects.
    private void assertTab(int index, boolean selected, int icon) {
        TextView text = (TextView) tabHost.getTabWidget().getChildTabViewAt(index).findViewById(R.id.text);
        assertEquals(main.getResources().getColor(selected ? R.color.color_primary : R.color.default_text),
                text.getCurrentTextColor());
        assertSame(main.getResources().getDrawable(icon).getConstantState(),
                text.getCompoundDrawables()[1].getConstantState());
    }

    @Test
    public void fourTabsAndTheSelectedOneIsHighlighted() {
        assertEquals(4, tabHost.getTabWidget().getTabCount());
        String[] titles = {main.getString(R.string.bottombar_home_home), main.getString(R.string.bottombar_home_goods),
                main.getString(R.string.bottombar_home_game), main.getString(R.string.bottombar_home_my)};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabHost.getTabWidget().getChildTabViewAt(i)
                    .findViewById(R.id.text)).getText().toString());
        }
        // The presence of coin_text shows that the home tab's content is the one shown.
        assertNotNull(tabHost.getCurrentView().findViewById(R.id.coin_text));
        assertTab(0, true, R.drawable.bottombar_home_pressed);
        assertTab(2, false, R.drawable.bottombar_game_normal);

        // A click on the tab's view switches tabs, and idling lets the switch and the restyling
        // finish.
        tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.TAB_GAME, tabHost.getCurrentTabTag());
        assertNotNull(tabHost.getCurrentView().findViewById(R.id.rlv_game_home));
        assertTab(2, true, R.drawable.bottombar_game_pressed);
        assertTab(0, false, R.drawable.bottombar_home_normal);
        assertTab(3, false, R.drawable.bottombar_my_normal);
    }

    @Test
    public void firstBackShowsTheToastAndASecondExits() {
        // Clears earlier toasts, such as those from login or startup, so that the latest toast is
        // the one Back shows.
        ShadowToast.reset();
        pressBack(main);
        assertEquals(main.getString(R.string.toast_exit_press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press follows at once with no clock advance, and it must finish the activity.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabStatesAreSavedForARestore() {
        Bundle saved = new Bundle();
        // Saving through the instrumentation runs the whole onSaveInstanceState chain, including
        // the tab states under "android:states" keyed by tab tag.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        assertTrue(saved.getBundle("android:states").containsKey(MainActivity.TAB_HOME));
        // A new activity set up from that bundle must show the home tab's content again.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        assertNotNull(((TabHost) restored.findViewById(android.R.id.tabhost)).getCurrentView().findViewById(R.id.coin_text));
    }
}
