/*
 * Lists shop items from a remote request in a recycler view and shows the user's coin balance;
 * tapping the progress area opens the user's own shop screen. The list data comes from an
 * AimeeListBusiness built in createDataSource. The adapter built in onCreate displays that
 * business's item list with ShopItemView rows.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.app.adapter.AimeeRecyclerViewAdapter;
import com.github.norderel.android.aimee.business.AimeeListBusiness;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.ui.activity.MyShopActivity;
import com.callevex.happy.ui.view.item.ShopItemView;

public class ShopFragment extends HappyRecyclerFragment {
    private AimeeRecyclerViewAdapter adapter;

    private TextView titleText;
    private TextView subtitleText;
    private TextView priceText;
    private TextView countText;
    private TextView hintText;
    private TextView noteText;

    @Override
    public EasyAdapter createAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate because it reads the list business's items. createAdapter
        // returns this field, so it yields null if asked for before onCreate runs.
        adapter = new AimeeRecyclerViewAdapter<>(getActivity(), getListBusiness().getItems(),
                ShopItemView.class);
    }

    @Override
    @SuppressWarnings("ResourceType")
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);
        // Turns off the load-more progress style; send() applies the change.
        getRecyclerView().getStyleConfig().getMoreProgressStyle().enabled = false;
        getRecyclerView().getStyleConfig().getMoreProgressStyle().send();
        this.addDividerWithColor(
                getResources().getColor(R.color.color_primary_light),
                getResources().getDimensionPixelSize(R.dimen.list_line_width));
        rootView.findViewById(R.id.shop_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShopActivity.launch(v.getContext());
            }
        });

        // The balance is read once when the views are built and is not refreshed anywhere else in
        // this class.
        TextView myCoin = ((TextView) rootView.findViewById(R.id.my_coin));
        myCoin.setText("" + AccountManager.getInstance().getCoin());


    }

    @Override
    public BaseBusiness createDataSource(Bundle extras) {
        // Paged loader over the shop-items request; AimeeListBusiness holds the loaded items that
        // the adapter shows.
        final RemotePageLoader loader = new RemotePageLoader(ApiRequests.getShopItems());

        return new AimeeListBusiness<>(loader);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }
}
