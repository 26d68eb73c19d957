/*
 * Shows the winner list from a remote request in a recycler view with thin dividers and no
 * load-more progress indicator. createDataSource supplies an AimeeListBusiness over the
 * winner-list request. The adapter made in onCreate renders that business's items as
 * WinnerItemView rows.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.app.adapter.AimeeRecyclerViewAdapter;
import com.github.norderel.android.aimee.business.AimeeListBusiness;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.ui.view.item.WinnerItemView;

public class WinListFragment extends HappyRecyclerFragment {
    private AimeeRecyclerViewAdapter adapter;

    @Override
    public EasyAdapter createAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate because it reads getListBusiness().getItems().
        // createAdapter hands back this field, so it is null until onCreate has run.
        adapter = new AimeeRecyclerViewAdapter<>(getActivity(), getListBusiness().getItems(),
                WinnerItemView.class);
    }

    @Override
    @SuppressWarnings("ResourceType")
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);
        // Disables the load-more progress style; send() applies the change.
        getRecyclerView().getStyleConfig().getMoreProgressStyle().enabled = false;
        getRecyclerView().getStyleConfig().getMoreProgressStyle().send();
        // Divider color and line width both come from resources.
        this.addDividerWithColor(
                getResources().getColor(R.color.color_primary_light),
                getResources().getDimensionPixelSize(R.dimen.list_line_width));
    }

    @Override
    public BaseBusiness createDataSource(Bundle extras) {
        final RemotePageLoader loader = new RemotePageLoader(ApiRequests.getWinnerList());

        return new AimeeListBusiness<>(loader);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_win_list;
    }
}
