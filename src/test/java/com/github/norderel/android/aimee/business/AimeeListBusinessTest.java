/*
 * Pages a list through AimeeListBusiness over the cash rank that the local backend serves, and
 * checks where the list is said to end. Each login creates one user and so one rank row. The load
 * helper starts a load and waits until the listener has recorded one more ItemMeta. The meta's
 * isEnabled flag tells whether a further page may follow. A second test wraps the remote loader so
 * that the first page fails, then checks that the next load still runs.
 */
package com.github.norderel.android.aimee.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callevex.happy.BackendRule;
import com.callevex.happy.api.ApiRequests;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.model.ItemList;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.business.source.DataSource;
import com.github.norderel.android.aimee.error.AimeeError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A list business pages through a RemotePageLoader against the local backend (the cash rank, one
 * row per user) and says where the list ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AimeeListBusinessTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * One entry per successful load, in order, so the index of an entry is the number of the load
     * that produced it.
     */
    private final List<ItemMeta> pages = new ArrayList<>();

    /**
     * Any error fails the test, since the paging test expects every load to succeed.
     */
    private final Listener listener = new Listener() {
        public void onStart(String key) {
        }

        public void onSuccess(String key, ItemMeta meta) {
            pages.add(meta);
        }

        public void onError(String key, AimeeError error) {
            throw new AssertionError(error.getMessage());
        }
    };

    /**
     * Blocks until exactly one new success arrives. A load that never reports success leaves the
     * wait to BackendRule.await's own limit.
     */
    private void load(AimeeListBusiness business, boolean refresh) throws Exception {
        final int before = pages.size();
        business.loadData(refresh);
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return pages.size() > before;
            }
        });
    }

    @Test
    public void pagesUntilAnEmptyPageOrTheTotal() throws Exception {
        // Three users give three rank rows, which is the total both paging modes are checked
        // against.
        backend.login("13900000201");
        backend.login("13900000202");
        backend.login("13900000203");

        // HasData: pages of 2 go on while a page brings rows; an empty page ends the list.
        AimeeListBusiness business = new AimeeListBusiness(
                new RemotePageLoader(ApiRequests.getCoinRank()), AimeeListBusiness.NextPageType.HasData);
        business.setPageSize(2);
        business.setListener(listener);
        // Page size 2 over 3 rows: the first page brings 2 rows and stays enabled, and the second
        // brings 1 (3 in all) and is still enabled, since HasData ends the list only on an empty
        // page. The third page brings 0 rows and turns isEnabled off.
        load(business, true);
        assertEquals(2, business.getItems().size());
        assertTrue(pages.get(0).isEnabled());
        load(business, false);
        assertEquals(3, business.getItems().size());
        assertTrue(pages.get(1).isEnabled());
        load(business, false);
        assertEquals(3, business.getItems().size());
        assertFalse(pages.get(2).isEnabled());
        // At the end a further load asks nothing and reports the end again.
        load(business, false);
        assertFalse(pages.get(3).isEnabled());
        assertEquals(3, business.getItems().size());

        // TotalCount: the reply's count is the total, so the first page is the whole list.
        business = new AimeeListBusiness(new RemotePageLoader(ApiRequests.getCoinRank()));
        business.setListener(listener);
        load(business, true);
        assertEquals(3, business.getItems().size());
        assertFalse(pages.get(4).isEnabled());
    }

    @Test
    public void pageThatFailsLetsTheNextLoadRun() throws Exception {
        backend.login("13900000211");
        final RemotePageLoader remote = new RemotePageLoader(ApiRequests.getCoinRank());
        final List<AimeeError> errors = new ArrayList<>();
        // The first page fails as on a dropped connection; the next load asks again.
        AimeeListBusiness business = new AimeeListBusiness(new DataSource() {
            public ItemList loadPage(int pageNo, int pageSize) throws AimeeError {
                if (errors.isEmpty()) {
                    throw new AimeeError(-3, "network not available");
                }
                return remote.loadPage(pageNo, pageSize);
            }

            public Object load() {
                return null;
            }
        }, AimeeListBusiness.NextPageType.HasData);
        // Replaces the failing listener so that the expected error is recorded instead of thrown.
        business.setListener(new Listener() {
            public void onStart(String key) {
            }

            public void onSuccess(String key, ItemMeta meta) {
                pages.add(meta);
            }

            public void onError(String key, AimeeError error) {
                errors.add(error);
            }
        });
        // Waits on the error list, not on pages, because this load reports only through onError.
        business.loadData(false);
        BackendRule.await(new Callable<Boolean>() {
            public Boolean call() {
                return errors.size() == 1;
            }
        });
        assertEquals(-3, errors.get(0).getErrorCode());

        // One row exists, so any page after the first is empty. One item therefore shows that the
        // retry asked for the page that had failed rather than moving past it.
        load(business, false);
        assertEquals(1, business.getItems().size());
    }
}
