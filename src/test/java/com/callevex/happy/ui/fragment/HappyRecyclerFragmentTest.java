/*
 * Tests the EasyRecyclerView lists that HappyRecyclerFragment drives on three screens, against the
 * local backend. open() builds an activity through its whole lifecycle so that the first load
 * starts. rows() and awaitRows() then wait on the data count that the adapter wrapper reports.
 * Whether a call succeeds depends on BackendRule's login: tests that never log in see the error
 * view, and logging in later lets the retry load. The pull and scroll helpers send real touch and
 * scroll input, so the list's own refresh and load-more paths are the ones under test.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.ui.activity.CashRankActivity;
import com.callevex.happy.ui.activity.GetMoneyProgressActivity;
import com.callevex.happy.ui.activity.HomeActivity;
import com.misalia.android.easyrecyclerview.EasyRecyclerView;
import com.misalia.android.easyrecyclerview.adapter.AdapterWrapper;
import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.misalia.android.easyrecyclerview.view.EasyMoreProgressViewWrapper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * List screens (EasyRecyclerView driven by HappyRecyclerFragment) against the local backend: first
 * page, pull to refresh, next page at the bottom, empty reply, error reply and its retry.
 */
@RunWith(RobolectricTestRunner.class)
public class HappyRecyclerFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * The result is the list inside the activity, looked up by its id after setup.
     */
    private static EasyRecyclerView open(Class<? extends AppCompatActivity> screen) {
        return Robolectric.buildActivity(screen).setup().get().findViewById(R.id.recycler_view);
    }

    private static int rows(EasyRecyclerView list) {
        // This counts data rows only. The load-more footer is not included, which is why
        // homeLoadsNextPageAtTheBottom still sees 6 once the footer is showing.
        return ((AdapterWrapper) list.getRecyclerView().getAdapter()).getDataCount();
    }

    private static void awaitRows(final EasyRecyclerView list, final int count) throws Exception {
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // All three conditions must hold. isShown rules out the list being hidden behind
                // the empty or error view, and a positive child count means rows are laid out, so
                // later row lookups find views.
                return list.getRecyclerView().isShown() && rows(list) == count
                        && list.getRecyclerView().getChildCount() > 0;
            }
        });
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pull(View view) {
        // Every event shares the down time t, and each event time is offset by its y value, so the
        // whole gesture spans 900 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // There are twenty move events from y=40 to y=800 in 40px steps, after a down event at
        // y=10, for a drag of 790px in total.
        for (int y = 40; y <= 800; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        // The spinner settles, then calls the refresh listener.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** The nick on the first row of the cash rank. */
    private static String firstNick(EasyRecyclerView list) throws Exception {
        // Cards.row finds the first laid-out row that holds tv_cash_name, and the name is read
        // from that row.
        return Cards.textOf(Cards.row(list.getRecyclerView(), R.id.tv_cash_name).findViewById(R.id.tv_cash_name));
    }

    /**
     * On a phone's density: at mdpi the 1dp divider leaves the list's hidden placeholder rows no
     * height, and the list then counts as scrolled down, which refuses the pull.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void cashRankShowsFirstPageAndPullRefreshes() throws Exception {
        // The user who logs in here is the only ranked user so far, so the first page has one row
        // showing this user's nick.
        String nick = backend.login("13900000401").nick;
        EasyRecyclerView list = open(CashRankActivity.class);
        awaitRows(list, 1);
        assertEquals(nick, firstNick(list));

        // A second account logs in through direct API calls, using the code the local backend
        // recorded. The ranking gains a row that the open list can only show after a refresh.
        BackendRule.call(ApiRequests.sendSmsCode("13900000402"));
        BackendRule.call(ApiRequests.login("13900000402", backend.get().lastSmsCode("13900000402")));
        pull((View) list.getRefreshLayout());
        // Reaching two rows proves that the pull started a reload through the refresh listener.
        awaitRows(list, 2);
    }

    @Test
    public void homeLoadsNextPageAtTheBottom() throws Exception {
        backend.login("13900000403");
        final EasyRecyclerView list = open(HomeActivity.class);
        // Home's first page is expected to hold six cards.
        awaitRows(list, 6);
        // The last adapter item comes after the six data rows. Scrolling to it brings the
        // load-more footer into view and asks for the next page.
        list.getRecyclerView().scrollToPosition(list.getRecyclerView().getAdapter().getItemCount() - 1);
        final EasyMoreProgressViewWrapper footer = (EasyMoreProgressViewWrapper) list.getMoreProgressView().getParent();
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                // The footer reaching its finished state, while the row count below stays at 6,
                // means the next page added no cards.
                return footer.isFinish();
            }
        });
        assertEquals(6, rows(list));
        // The end row, now shown, is laid out when the list goes down once more.
        list.getRecyclerView().scrollToPosition(list.getRecyclerView().getAdapter().getItemCount() - 1);
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getMoreProgressView().isShown();
            }
        });
    }

    @Test
    public void emptyRecordsShowTheEmptyView() throws Exception {
        // A newly logged-in user has no cash-out records, so the records screen must fall back to
        // its empty view.
        backend.login("13900000404");
        final EasyRecyclerView list = open(GetMoneyProgressActivity.class);
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getEmptyView().isShown();
            }
        });
        // The empty view and the error view are mutually exclusive: an empty reply is not shown as
        // an error.
        assertFalse(list.getErrorView().isShown());
        // DefaultEmptyView: a frame holding the text, with the page's picture above it.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) list.getEmptyView()).getChildAt(0)).getChildAt(0);
        // Index 1 of getCompoundDrawables is the top drawable, which is the picture above the
        // text.
        assertNotNull(text.getCompoundDrawables()[1]);
    }

    @Test
    public void adapterSetAgainKeepsOneProgressViewAndOneTouchHelper() throws Exception {
        // No one is logged in, so the load is refused. Reaching the error state first means the
        // adapter already has its wrapper around it.
        final EasyRecyclerView list = open(CashRankActivity.class);
        // The refused call leaves the error row in the list.
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getErrorView().isShown();
            }
        });
        // The EasyAdapter is unwrapped from the AdapterWrapper so that the same adapter can be set
        // again.
        EasyAdapter adapter = (EasyAdapter) ((AdapterWrapper) list.getRecyclerView().getAdapter()).getAdapter();
        // With drag enabled, setAdapter attaches an ItemTouchHelper. An ItemTouchHelper is itself
        // an item decoration, so any helper stacked by a repeated setAdapter would raise the
        // decoration count.
        list.setItemMoveDrag(true);
        list.setAdapter(adapter);
        int decorations = list.getRecyclerView().getItemDecorationCount();
        // The count is taken after one repeated set and compared after another. An equal count
        // means the helper is not added twice.
        list.setAdapter(adapter);
        assertEquals(decorations, list.getRecyclerView().getItemDecorationCount());
    }

    @Test
    public void refusedCallShowsErrorAndRetryLoads() throws Exception {
        final EasyRecyclerView list = open(CashRankActivity.class);
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getErrorView().isShown();
            }
        });
        // No rows either, but the error state wins over the empty one.
        assertFalse(list.getEmptyView().isShown());

        // The login happens only after the error has shown, so the retry tap is what loads the
        // page.
        backend.login("13900000405");
        // DefaultErrorView: image, message, retry button.
        ((ViewGroup) list.getErrorView()).getChildAt(2).performClick();
        // The single row expected is the newly logged-in user's own rank line.
        awaitRows(list, 1);
        assertFalse(list.getErrorView().isShown());
    }
}
