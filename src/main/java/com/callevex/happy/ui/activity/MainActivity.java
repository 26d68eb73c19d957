/*
 * Runs the app's bottom-tab screen on a TabHost, with four tabs that each start their own
 * activity. setupWindow builds the tabs through initTabs, and each addTab call appends an
 * indicator view to tabViews in the same order as tabTags. When the user switches tabs,
 * onTabChanged turns the tag into a position with indexOfTab, and updateTabStyles recolours every
 * indicator from that position. A back press, including one passed up from a child tab, closes the
 * screen only when exitGuard allows it. The activity is registered on the default EventBus in
 * onCreate and unregistered in onDestroy.
 */
package com.callevex.happy.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.event.LoginExpiresEvent;
import com.github.norderel.android.aimee.util2.StringUtils;
import com.github.norderel.android.easyupdate.UpdateChecker;
import com.github.norderel.android.hera.PermissionBatch;
import com.github.norderel.android.hera.PermissionCallback;
import com.github.norderel.android.hera.PermissionManager;
import com.github.norderel.android.hera.PermissionName;
import com.github.norderel.android.hera.PermissionOnce;
import com.callevex.happy.R;
import com.callevex.happy.exit.DoubleBackHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends HappyTabActivity implements TabHost.OnTabChangeListener {

    /**
     * These tags are used as TabSpec ids, as view tags on the indicators and as entries of
     * tabTags, so onTabChanged and updateTabStyles both compare against these values.
     */
    public static final String TAB_HOME = "home";
    public static final String TAB_GOODS = "goods";
    public static final String TAB_GAME = "game";
    public static final String TAB_MY = "my";

    /**
     * Created in onCreate; onBackPressed calls it on every press, so it must exist before the
     * first back press.
     */
    private DoubleBackHelper exitGuard;

    /**
     * Same order as the addTab calls in initTabs; indexOfTab turns a tag into a position by
     * searching this array.
     */
    private static final String[] tabTags = {
            TAB_HOME, TAB_GOODS, TAB_GAME, TAB_MY
    };

    /**
     * Holds the position last passed to updateTabStyles, which is 0 right after initTabs.
     */
    private int currentTab;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void launch(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_tab", tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBackPressed and finishFromChild both reach exitGuard, so it is set before any input
        // can arrive.
        exitGuard = new DoubleBackHelper();
        // Paired with the unregister in onDestroy. The default EventBus rejects a class that has
        // no @Subscribe method, so onLoginExpiresEvent is needed for this call to succeed.
        EventBus.getDefault().register(this);
    }

    private void requestPermissions() {
        if (PermissionManager.shouldSkip()) {
            return;
        }
        PermissionManager.request(this, new PermissionCallback() {
            @Override
            public void onBatch(PermissionBatch batch) {
                PermissionManager.requestPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE);
            }

            @Override
            public void onRationale(List<PermissionName> list, PermissionOnce permissionOnce) {
                permissionOnce.allow();
            }
        }, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy leaves the shared bus with no reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Runs after super.setupWindow, and initTabs reads the tab host and tab widget from the
        // window.
        initTabs();
    }

    /**
     * Indicator views in the order they were added, so index i here matches tab position i and
     * tabTags[i].
     */
    private ArrayList<View> tabViews;

    private void initTabs() {
        // Created fresh before the four addTab calls, each of which appends one view.
        tabViews = new ArrayList<>();
        addTab(TAB_HOME, getString(R.string.bottombar_home_home),
                R.drawable.bottombar_home_normal,
                new Intent(this, HomeActivity.class));
        addTab(TAB_GOODS, getString(R.string.bottombar_home_goods),
                R.drawable.bottombar_goods_normal,
                new Intent(this, GoodsActivity.class));
        addTab(TAB_GAME, getString(R.string.bottombar_home_game),
                R.drawable.bottombar_game_normal,
                new Intent(this, GameActivity.class));
        addTab(TAB_MY, getString(R.string.bottombar_home_my),
                R.drawable.bottombar_my_normal,
                new Intent(this, MyActivity.class));

        // The listener is set only after all four tabs exist, so the first tab is styled by the
        // explicit updateTabStyles(0) below.
        getTabHost().setOnTabChangedListener(this);
        getTabHost().getTabWidget().setDividerDrawable(null);
        // Position 0 is TAB_HOME, the first tab added, so home starts with the selected colour and
        // pressed icon.
        updateTabStyles(0);
    }

    private void addTab(String tag, String title, int drawable, Intent intent) {
        // The tab widget is given as the parent only for layout params, and attach is false; the
        // TabHost places the view when it becomes the spec's indicator.
        ViewGroup tab = (ViewGroup) getLayoutInflater().inflate(R.layout.bottombar_home_item,
                getTabWidget(), false);
        // updateTabStyles reads this tag back to pick the pressed or normal icon for each tab.
        tab.setTag(tag);
        // Each indicator has weight 1 and no other weights are set, so the four tabs split the bar
        // width equally.
        tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        TextView text = (TextView) tab.findViewById(R.id.text);
        text.setText(title);
        // Starts with the normal icon on top of the text; updateTabStyles later swaps it for the
        // pressed one.
        text.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
        tabViews.add(tab);

        // The spec id is the bare tag, which onTabChanged looks up in tabTags.
        TabHost.TabSpec spec = getTabHost().newTabSpec(tag)
                .setIndicator(tab);
        // The tab's content is the activity the intent starts, for example HomeActivity for
        // TAB_HOME.
        spec.setContent(intent);
        getTabHost().addTab(spec);
    }

    /**
     * Restyles every indicator: the view at index gets color_primary and its pressed icon, and all
     * others get default_text and their normal icon. For example, index 2 gives the game tab its
     * pressed icon, and home, goods and my go back to normal. A view whose tag matches none of the
     * four constants still gets its text colour changed, but its icon stays as it was.
     */
    private void updateTabStyles(int index) {
        currentTab = index;
        for (int i = 0; i < tabViews.size(); i++) {
            View child = tabViews.get(i);
            TextView text = (TextView) child.findViewById(R.id.text);
            String tag = (String) child.getTag();
            if (i == index) {
                text.setTextColor(getResources().getColor(R.color.color_primary));
                if (TextUtils.equals(tag, TAB_HOME)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_home_pressed, 0, 0);
                } else if (TextUtils.equals(tag, TAB_GOODS)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_goods_pressed, 0, 0);
                } else if (TextUtils.equals(tag, TAB_GAME)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_game_pressed, 0, 0);
                } else if (TextUtils.equals(tag, TAB_MY)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_my_pressed, 0, 0);
                }
            } else {
                text.setTextColor(getResources().getColor(R.color.default_text));
                if (TextUtils.equals(tag, TAB_HOME)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_home_normal, 0, 0);
                } else if (TextUtils.equals(tag, TAB_GOODS)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_goods_normal, 0, 0);
                } else if (TextUtils.equals(tag, TAB_GAME)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_game_normal, 0, 0);
                } else if (TextUtils.equals(tag, TAB_MY)) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0,
                            R.drawable.bottombar_my_normal, 0, 0);
                }
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // tabId is the spec id given in addTab, so "game" maps to position 2.
        updateTabStyles(indexOfTab(tabId));
    }

    /**
     * Searches tabTags in order; a tag that is not in the array returns 0, which styles the home
     * tab as selected.
     */
    private int indexOfTab(String tabTag) {
        for (int i = 0; i < tabTags.length; i++) {
            if (StringUtils.isEqual(tabTag, tabTags[i])) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so a back press that fails the check leaves the
        // activity open and does nothing else here.
        if (exitGuard.isDoubleBackPress()) {
            finish();
        }
    }

    /**
     * Back reaches the focused tab activity first, and its default finish ends up here: it takes
     * the double-press check instead of closing the app at once.
     */
    @Override
    public void finishFromChild(Activity child) {
        onBackPressed();
    }

    @Subscribe
    public void onLoginExpiresEvent(LoginExpiresEvent event) {

    }

    private void checkForUpdate() {
        UpdateChecker.check(this);
    }
}
