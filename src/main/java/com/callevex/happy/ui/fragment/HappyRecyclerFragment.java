/*
 * Connects an EasyRecyclerView to the AimeeListBusiness returned by getDataSource, turning list
 * callbacks tagged AimeeListBusiness.LIST_KEY into the recycler's progress, content, error and
 * load-more states. initViews looks up the recycler, attaches the refresh, load-more and retry
 * listeners, styles the status views and then calls super. initData then installs the adapter from
 * the subclass's createAdapter, so the adapter must be ready by that point. Callbacks with any
 * other tag go to the parent fragment, so subclasses can run extra requests alongside the list.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.misalia.android.easyrecyclerview.EasyRecyclerView;
import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.misalia.android.easyrecyclerview.divider.DividerItemDecoration;
import com.misalia.android.easyrecyclerview.divider.HorizontalDivider;
import com.misalia.android.easyrecyclerview.divider.VerticalDivider;
import com.misalia.android.easyrecyclerview.view.DefaultRefreshLayout;
import com.github.norderel.android.aimee.app.event.LoginExpiresEvent;
import com.github.norderel.android.aimee.app.toast.Toaster;
import com.github.norderel.android.aimee.app.view.AimeePageStatusView;
import com.github.norderel.android.aimee.business.AimeeListBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.aimee.util2.DeviceUtils;
import com.github.norderel.android.aimee.util2.ResUtils;
import com.callevex.happy.R;

import org.greenrobot.eventbus.EventBus;

public abstract class HappyRecyclerFragment extends HappyFragment {

    /**
     * Assigned only in initViews, so every method here that touches it depends on initViews having
     * run first.
     */
    private EasyRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {

        recyclerView = root.findViewById(R.id.recycler_view);
        // A pull-to-refresh calls the inherited loadData with true, while load-more below talks to
        // the list business directly with false.
        recyclerView.setOnRefreshListener(new EasyRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true, null);
            }
        });
        recyclerView.setOnLoadMoreListener(new EasyRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does nothing when there is no list business.
                if (getListBusiness() != null) {
                    getListBusiness().loadData(false);
                }
            }
        });
        recyclerView.setOnErrorRetryListener(new EasyRecyclerView.OnErrorRetryListener() {
            @Override
            public void onRetry() {
                // Showing the progress view before reloading replaces the error page at once, and
                // the list callbacks then swap in the content or error view.
                recyclerView.showProgressView();
                loadData(true, null);
            }
        });
        // This is a second retry path, the click listener of the error style, and it behaves the
        // same as onRetry above.
        recyclerView.getStyleConfig().getErrorStyle().retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.showProgressView();
                loadData(true, null);
            }
        };
        // The status images fill the screen minus the status bar, the top bar, the bottom bar and
        // the offset. The float sum is cast to int before the final minus one. For example, 1920 -
        // 60 - 144 - 150 - 0 gives 1566, so the height is 1565. With an offset of 0.5 the sum is
        // 1565.5, which truncates to 1565 and gives 1564.
        int emptyHeight = (int) (DeviceUtils.getScreenHeight(getActivity())
                - DeviceUtils.getStatusBarHeight(getActivity())
                - getTopBarHeight()
                - getBottomBarHeight() - getOffsetHeight()) - 1;

        recyclerView.getStyleConfig().getErrorStyle().imageHeight = emptyHeight;
        recyclerView.getStyleConfig().getEmptyStyle().imageHeight = emptyHeight;
        recyclerView.getStyleConfig().getEmptyStyle().topImage
                = getResources().getDrawable(R.drawable.page_icon_empty);
        recyclerView.getStyleConfig().getEmptyStyle().text
                = ResUtils.getString(R.string.content_empty);
        // The empty-style fields set above are applied with send once they have all been assigned.
        recyclerView.getStyleConfig().getEmptyStyle().send();

        recyclerView.getStyleConfig().getProgressStyle().progressDrawable
                = getResources().getDrawable(R.drawable.circular_progress);
        recyclerView.getStyleConfig().getProgressStyle().textColor
                = getResources().getColor(R.color.default_text);
        // The refresh colours are set only when the refresh layout is the default implementation.
        // Any other layout keeps its own colours.
        if (recyclerView.getRefreshLayout() instanceof DefaultRefreshLayout) {
            ((DefaultRefreshLayout) recyclerView.getRefreshLayout())
                    .setRefreshProgressBackgroundColor(getContext()
                            .getResources().getColor(R.color.color_primary));
            ((DefaultRefreshLayout) recyclerView.getRefreshLayout())
                    .setRefreshProgressColor(0xE6FFFFFF,
                            0x96FFFFFF, 0x64FFFFFF, 0x32FFFFFF);
        }
        super.initViews(inflater, root);
    }

    @Override
    public void initData(LayoutInflater inflater, View rootView) {
        super.initData(inflater, rootView);
        // The adapter is attached here, after initViews, so a subclass may build it in onCreate,
        // as HomeFragment does.
        recyclerView.setAdapter(createAdapter());
    }

    /**
     * Called once, from initData. The returned adapter becomes the recycler's adapter.
     */
    public abstract EasyAdapter createAdapter();

    /**
     * Subtracted when sizing the empty and error images. Override it on screens where this home
     * bottom bar is absent.
     */
    public int getBottomBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.bottombar_home_height);
    }

    /**
     * No separate page status view is supplied. The recycler's own progress, empty and error views
     * serve that role here.
     */
    @Override
    public AimeePageStatusView getPageStatusView() {
        return null;
    }

    /**
     * Unlike the pull listener, this goes straight to the list business with true, so a list
     * business must exist.
     */
    public void refreshData() {
        recyclerView.setRefreshing(true);
        getListBusiness().loadData(true);
    }

    public void finishLoadMore() {
        recyclerView.notifyDataChanged();
    }

    /**
     * Extra height subtracted from the status-image height. The default of 0 changes nothing.
     */
    public float getOffsetHeight() {
        return 0;
    }

    @Override
    public void onStart(String tag) {
        // For the list tag, an already filled list only resets the load-more footer, while an
        // empty list shows the full-page progress view.
        if (TextUtils.equals(AimeeListBusiness.LIST_KEY, tag)) {
            if (getListBusiness().size() > 0) {
                recyclerView.loadMoreCompleted();
            } else {
                recyclerView.showProgressView();
            }
        } else {
            super.onStart(tag);
        }
    }

    @Override
    public void onSuccess(String tag, ItemMeta result) {
        // A result whose status equals the start page counts as the first page and shows the
        // content view. Any later page just refreshes the rows. For example, with a start page of
        // 1, status 1 shows content and status 3 notifies. If isEnabled is false, load-more is
        // ended, even when there is no list business.
        if (TextUtils.equals(tag, AimeeListBusiness.LIST_KEY)) {
            if (getListBusiness() != null) {
                if (result.getStatus() == getListBusiness().getStartPage()) {
                    recyclerView.showContentView();
                } else {
                    recyclerView.notifyDataChanged();
                }
            }
            if (!result.isEnabled()) {
                recyclerView.loadMoreEnded();
            }
        } else {
            super.onSuccess(tag, result);
        }
    }

    @Override
    public void onError(String tag, AimeeError error) {
        if (TextUtils.equals(tag, AimeeListBusiness.LIST_KEY)) {
            // A failure on the first page goes through the parent's handling and then shows the
            // full error view. A failure on a later page keeps the loaded rows: the footer shows
            // failure if load-more progress is enabled, and a toast is shown otherwise. Codes 2007
            // and 2008 are checked only on this later-page path.
            if (getListBusiness().getPageNo() == getListBusiness().getStartPage()) {
                super.onError(tag, error);
                recyclerView.showErrorView();
            } else {
                if (recyclerView.isMoreProgressEnabled()) {
                    recyclerView.loadMoreFailed();
                } else {
                    Toaster.showText(getActivity(), error.getMessage());
                }
                // these error codes are broadcast so the app can react to them
                if (error.getErrorCode() == 2007
                        || error.getErrorCode() == 2008) {
                    EventBus.getDefault().post(new LoginExpiresEvent());
                }
            }
            // Runs on both branches, so a failed pull-to-refresh always stops its spinner.
            if (recyclerView.isRefreshing()) {
                recyclerView.setRefreshing(false);
            }
        } else {
            super.onError(tag, error);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public EasyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Casts whatever getDataSource returns. A data source of another type throws
     * ClassCastException, and a null value passes through as null.
     */
    public AimeeListBusiness getListBusiness() {
        return (AimeeListBusiness) getDataSource();
    }

    /**
     * Each call adds one more decoration, so calling it twice stacks two dividers.
     */
    public void addDividerWithColor(int color, int size) {
        final HorizontalDivider horizontalDivider = new HorizontalDivider.HorizontalBuilder(getContext())
                .color(color)
                .size(size)
                .build();
        recyclerView.addItemDecoration(horizontalDivider);
    }

    public void addVerticalDividerWithColor(int color, int size) {
        final VerticalDivider verticalDivider = new VerticalDivider.VerticalBuilder(getContext())
                .color(color)
                .size(size)
                .build();
        recyclerView.addItemDecoration(verticalDivider);
    }

    /**
     * Builds a VerticalDivider, like addVerticalDividerWithColor, but also passes the callback to
     * the builder.
     */
    public void addDividerWithCallback(int color, int size, DividerItemDecoration.Callback callback) {
        final VerticalDivider verticalDivider = new VerticalDivider.VerticalBuilder(getContext())
                .color(color)
                .size(size)
                .callback(callback)
                .build();
        recyclerView.addItemDecoration(verticalDivider);
    }
}
