/*
 * SwipeRefreshLayout that creates and hosts its own RecyclerView and implements RefreshLayout for
 * EasyRecyclerView. A refresh gesture reaches one internal SwipeRefreshLayout listener, which
 * forwards it to the EasyRecyclerView listener kept in a field. That field can be set, replaced or
 * left null after construction, and a null listener makes refreshes do nothing.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.misalia.android.easyrecyclerview.EasyRecyclerView;

public class DefaultRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private RecyclerView recyclerView;
    private EasyRecyclerView.OnRefreshListener refreshListener;

    public DefaultRefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public DefaultRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        recyclerView = new RecyclerView(getContext());
        // The RecyclerView is the only child added here and fills the layout in both directions.
        addView(recyclerView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // Registered once through super, so the overload below never replaces it and only swaps
        // the forwarded target.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(EasyRecyclerView.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * These overrides delegate to SwipeRefreshLayout so the RefreshLayout interface is met.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    @Override
    public boolean isRefreshing() {
        return super.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
    }

    /**
     * Colours the circle behind the refresh spinner.
     */
    public void setRefreshProgressBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    /**
     * The spinner cycles through the given colours in order.
     */
    public void setRefreshProgressColor(int... colors) {
        setColorSchemeColors(colors);
    }
}
