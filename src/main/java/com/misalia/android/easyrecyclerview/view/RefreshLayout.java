/*
 * Contract for a container that hosts the RecyclerView and handles pull to refresh, implemented by
 * DefaultRefreshLayout on top of SwipeRefreshLayout.
 */
package com.misalia.android.easyrecyclerview.view;

import android.support.v7.widget.RecyclerView;

import com.misalia.android.easyrecyclerview.EasyRecyclerView;

public interface RefreshLayout {

    RecyclerView getRecyclerView();

    void setEnabled(boolean enabled);

    boolean isRefreshing();

    void setRefreshing(boolean refresh);

    void setOnRefreshListener(EasyRecyclerView.OnRefreshListener listener);

    /**
     * Matches View's own signature, so a View subclass satisfies it by inheritance.
     */
    void setVisibility (int visibility);
}
