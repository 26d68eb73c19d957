/*
 * Checks the app's web screens, with MainTabsTest's shadows standing in for the tab host. Every
 * test first signs in and builds MainActivity, then opens a tab or screen and reaches the
 * android.webkit.WebView inside AimeeWebView. Engine events are simulated by calling the shadow's
 * WebViewClient directly, history by pushing entries onto the shadow, and Back through
 * MainTabsTest.pressBack. The last test calls the JavaScriptBridge registered as happy from a
 * background thread and waits for the coin balance to change.
 */
package com.callevex.happy.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.callevex.happy.AccountManager;
import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.ui.activity.AgreementActivity;
import com.callevex.happy.ui.activity.GameDetailActivity;
import com.callevex.happy.ui.activity.MainActivity;
import com.callevex.happy.ui.activity.MainTabsTest;
import com.callevex.happy.ui.activity.SettingActivity;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web pages (Goods tab, game page, agreement), the game grid and the page bridge window.happy. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainTabsTest.FrameworkTabHost.class, MainTabsTest.FrameworkTabSpec.class,
        MainTabsTest.NoSdkSandbox.class})
public class WebPagesTest {

    // This is the page the Goods tab must load, and the base for the offline link test.
    private static final String SHOP = "http://www.gamehub.example/static/shop.html";

    @Rule
    public BackendRule backend = new BackendRule();

    // Rebuilt in openMain before each test, so no test sees another's activity.
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        backend.login("13800000401");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View openTab(int index) {
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(index).performClick();
        // Idling runs the posted tab switch, so getCurrentView returns the tab's content.
        shadowOf(Looper.getMainLooper()).idle();
        return tabHost.getCurrentView();
    }

    /** The system web view inside the screen's AimeeWebView. */
    private static android.webkit.WebView engine(View root) {
        // The engine is expected to be the first child of the view with id webview.
        return (android.webkit.WebView) ((ViewGroup) root.findViewById(R.id.webview)).getChildAt(0);
    }

    /** Whether an overlay of the type is shown over the web view. */
    private static boolean shown(View root, Class<?> type) {
        // The overlays are siblings of the web view. The first child of the given type decides,
        // and a missing overlay counts as not shown.
        ViewGroup parent = (ViewGroup) root.findViewById(R.id.webview).getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return parent.getChildAt(i).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    @Test
    public void goodsTabLoadsTheShopPageAndBackWalksItsHistory() {
        View goods = openTab(1);
        android.webkit.WebView engine = engine(goods);
        ShadowWebView web = shadowOf(engine);
        // Tab 1 is the Goods tab, which loads SHOP on creation.
        assertEquals(SHOP, web.getLastLoadedUrl());
        // The engine reports the page loading, then loaded: the loading view shows, then hides.
        web.getWebViewClient().onPageStarted(engine, SHOP, null);
        assertTrue(shown(goods, AimeeWebLoadingView.class));
        web.getWebViewClient().onPageFinished(engine, SHOP);
        assertFalse(shown(goods, AimeeWebLoadingView.class));
        // A link opens in place; Back goes back to the shop page, not out of the app.
        String next = "http://www.gamehub.example/static/h5game/game1.html";
        // A true result means the client handled the link itself; the next line shows it loaded
        // the link in the same engine.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(engine, next));
        assertEquals(next, web.getLastLoadedUrl());
        // A pinduoduo:// link opens the app that handles it.
        String pdd = "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=1";
        // Clearing first makes the next read return the pinduoduo intent, not an earlier start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(engine, pdd));
        assertEquals(pdd, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        web.pushEntryToHistory(SHOP);
        // Two history entries let Back go back exactly once, from next to SHOP.
        web.pushEntryToHistory(next);
        MainTabsTest.pressBack(main);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(SHOP, engine.getUrl());
        // With no page left, Back comes to the Main screen's double-press check.
        ShadowToast.reset();
        MainTabsTest.pressBack(main);
        assertEquals(main.getString(R.string.toast_exit_press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void linkAskedOfflineIsRefusedByTheScreensClient() {
        View goods = openTab(1);
        android.webkit.WebView engine = engine(goods);
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, SHOP + "?page=2"));
        assertEquals("加载失败，请检查您的网络", ShadowToast.getTextOfLatestToast());
        // The last loaded URL is still SHOP, so the refused link was never loaded.
        assertEquals(SHOP, shadowOf(engine).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsTheErrorViewAndAnSslErrorAsksFirst() {
        View goods = openTab(1);
        android.webkit.WebView engine = engine(goods);
        shadowOf(engine).getWebViewClient().onPageStarted(engine, SHOP, null);
        // The load error is reported after the page started, so the error view must replace the
        // loading view.
        shadowOf(engine).getWebViewClient().onReceivedError(engine, -2, "net::ERR_NAME_NOT_RESOLVED", SHOP);
        assertTrue(shown(goods, AimeeWebErrorView.class));
        assertFalse(shown(goods, AimeeWebLoadingView.class));
        ArrayList<View> message = new ArrayList<>();
        goods.findViewsWithText(message, "加载失败，请检查您的网络", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view under the tab carries the failure message.
        assertEquals(1, message.size());
        // A page with a certificate the engine does not trust goes on only when the user confirms.
        final boolean[] proceeded = {false};
        AimeeWebView web = (AimeeWebView) goods.findViewById(R.id.webview);
        // onReceivedSslError is called on AimeeWebView's own webViewClient field with a null
        // error. The handler only records proceed, and cancel does nothing.
        web.webViewClient.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before the user answers, the page must not go on.
        assertFalse(proceeded[0]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted, which calls proceed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);
    }

    @Test
    public void agreementFromSettingsLoadsItsPage() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.user_agreement).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        assertEquals("http://www.gamehub.example/static/useragreement/user_agreement.html",
                shadowOf(engine(agreement.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void gameGridOpensTheGamePageWhoseBackWalksItsHistory() {
        RecyclerView grid = (RecyclerView) openTab(2).findViewById(R.id.rlv_game_home);
        // The game grid has three columns and three games.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows, so
        // findViewByPosition returns a view.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View first = grid.getLayoutManager().findViewByPosition(0);
        assertEquals("欢乐消消乐", ((TextView) first.findViewById(R.id.tv_game_desc)).getText().toString());
        assertEquals("12580", ((TextView) first.findViewById(R.id.tv_game_count)).getText().toString());
        // Clearing first makes the next read return the game intent the click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        first.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity game = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        String url = "http://www.gamehub.example/static/h5game/game1.html";
        ShadowWebView web = shadowOf(engine(game.getWindow().getDecorView()));
        assertEquals(url, web.getLastLoadedUrl());
        web.pushEntryToHistory(url);
        // With two entries, the first Back goes back in the page and the second, with no history
        // left, finishes the screen.
        web.pushEntryToHistory(url + "#level2");
        MainTabsTest.pressBack(game);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(game.isFinishing());
        MainTabsTest.pressBack(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void gamePageRecreatedStillWalksBack() {
        Intent intent = new Intent(main, GameDetailActivity.class).putExtra("game_url", SHOP);
        // After recreate, Back must still be handled. With no history it finishes the screen.
        Activity game = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().recreate().get();
        MainTabsTest.pressBack(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void pageCallingStartCoinTaskClaimsThePrize() throws Exception {
        Lottery draw;
        // Type "2" cards are drawn until one carries coins, because a coin-less card would leave
        // the balance unchanged and the wait could not see the claim.
        do {
            draw = (Lottery) BackendRule.call(ApiRequests.getPrereceiveLottery("2")).getData();
        } while (draw.coin == 0);
        // The expected balance is the current coins plus the card's coins; for example 100 + 20
        // gives 120.
        final int balance = AccountManager.getInstance().getCoin() + draw.coin;
        // The bridge registered as happy on the Goods tab's engine is the object the page's script
        // calls.
        final JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(engine(openTab(1))).getJavascriptInterface("happy");
        final String id = draw.id;
        // The page's script runs the bridge on the engine's own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.startCoinTask(id);
            }
        }).start();
        // The wait ends once AccountManager holds the expected balance, which shows the claim
        // reached the account.
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AccountManager.getInstance().getCoin() == balance;
            }
        });
        // The prize toast uses a custom view, so its text is read from txt_toast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast);
        assertEquals("金币中奖！！！", toast.getText().toString());
        // Tab 3 is the My tab, whose coin text must match AccountManager's formatted coin.
        View my = openTab(3);
        assertEquals(AccountManager.getInstance().getFormattedCoin(),
                ((TextView) my.findViewById(R.id.coin_text_my)).getText().toString());
    }
}
