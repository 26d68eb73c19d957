/*
 * Lists the current user's shop items in a recycler list. createDataSource builds an
 * AimeeListBusiness from a request keyed by the user id, and onCreate wraps that business's item
 * list in an adapter that renders each row as MyShopItemView. createAdapter only returns that
 * field, so it is null until onCreate has run.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.github.norderel.android.aimee.app.adapter.AimeeRecyclerViewAdapter;
import com.github.norderel.android.aimee.business.AimeeListBusiness;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.ui.view.item.MyShopItemView;

public class MyShopFragment extends HappyRecyclerFragment {

    private TextView textOne, textTwo, textThree,
            textFour, textFive, textSix;

    private AimeeRecyclerViewAdapter adapter;

    @Override
    public EasyAdapter createAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is given the list business's own item list, so it must be created after
        // super.onCreate when getListBusiness() is available.
        adapter = new AimeeRecyclerViewAdapter<>(getActivity(),
                getListBusiness().getItems(), MyShopItemView.class);
    }

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);

        // Turns off the load-more progress style, and send() applies the changed setting.
        getRecyclerView().getStyleConfig().getMoreProgressStyle().enabled = false;
        getRecyclerView().getStyleConfig().getMoreProgressStyle().send();

        // Rows are separated by a divider in the light primary colour, list_line_width pixels
        // thick.
        addDividerWithColor(getResources().getColor(R.color.color_primary_light),
                getResources().getDimensionPixelSize(R.dimen.list_line_width));

    }

    @Override
    public BaseBusiness createDataSource(Bundle savedInstanceState) {
        RemotePageLoader loader = new RemotePageLoader(
                ApiRequests.getMyShopItems(AccountManager.getInstance().getUserId()));
        return new AimeeListBusiness<>(loader);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_shop;
    }
}
