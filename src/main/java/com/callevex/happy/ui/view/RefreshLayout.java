/*
 * Adapts QMUI's pull-to-refresh layout to the refresh-layout interface of EasyRecyclerView. It
 * creates its own RecyclerView as the pulled child and forwards a user pull to the registered
 * refresh listener. It also keeps a refreshing flag in step with onRefresh and finishRefresh, so
 * callers can both query and set the state.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.misalia.android.easyrecyclerview.EasyRecyclerView;
import com.callevex.happy.R;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIDefaultRefreshOffsetCalculator;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

public class RefreshLayout extends QMUIPullRefreshLayout implements com.misalia.android.easyrecyclerview.view.RefreshLayout {

    private RecyclerView recyclerView;
    private EasyRecyclerView.OnRefreshListener refreshListener;
    private boolean refreshing;

    public RefreshLayout(Context context) {
        super(context);
        initViews();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout owns this RecyclerView, and getRecyclerView hands it to the list code.
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setRefreshOffsetCalculator(new QMUIDefaultRefreshOffsetCalculator());
        // Registered through super.setOnPullListener. The listener field is read only when a pull
        // fires, so it can be set afterwards.
        super.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setOnRefreshListener(EasyRecyclerView.OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Starting goes through the overridden onRefresh so the flag is set; stopping goes through
        // finishRefresh, which clears it.
        if (refreshing) {
            onRefresh();
        } else {
            finishRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        refreshing = true;
        super.onRefresh();
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        super.finishRefresh();
    }

    @Override
    protected View createRefreshView() {
        // The cast relies on the parent returning its own RefreshView; the spinner is then
        // recolored.
        RefreshView view = (RefreshView) super.createRefreshView();
        view.setColorSchemeResources(R.color.default_text);
        return view;
    }
}
