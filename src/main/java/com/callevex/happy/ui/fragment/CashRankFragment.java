/*
 * onCreate builds the adapter from getListBusiness().getItems() after super.onCreate, and
 * createAdapter hands that same adapter to the base recycler fragment. createDataSource wraps the
 * coin-rank request in a page loader and list business. initViews hides the load-more footer, adds
 * colored dividers and fills the three header texts once from AccountManager.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.github.norderel.android.aimee.app.adapter.AimeeRecyclerViewAdapter;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.AimeeListBusiness;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.ui.view.item.CashRankItemView;

/**
 * Lists cash ranking entries from the coin-rank request, with the current user's nickname, cash
 * and coin shown beside the list.
 */
public class CashRankFragment extends HappyRecyclerFragment {

    /**
     * Assigned in onCreate; createAdapter returns whatever this field holds at call time, so it is
     * null if asked for before onCreate.
     */
    private AimeeRecyclerViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_rank;
    }

    @Override
    public EasyAdapter createAdapter() {
        return adapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AimeeRecyclerViewAdapter<>(getActivity(), getListBusiness().getItems(), CashRankItemView.class);
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);
        // The flag takes effect only through send(), so both lines are needed to hide the
        // load-more footer.
        getRecyclerView().getStyleConfig().getMoreProgressStyle().enabled = false;
        getRecyclerView().getStyleConfig().getMoreProgressStyle().send();
        addDividerWithColor(getResources().getColor(R.color.color_primary_light), getResources().getDimensionPixelSize(R.dimen.list_line_width));

        TextView nameText= (TextView) root.findViewById(R.id.tv_name);
        // A null nickname leaves the text empty.
        nameText.setText(AccountManager.getInstance().getNickname());

        TextView cashText= (TextView) root.findViewById(R.id.my_cash);
        // Concatenating with an empty string yields a String, so setText never treats the number
        // as a resource id.
        cashText.setText(AccountManager.getInstance().getCash() + "");

        TextView coinText= (TextView) root.findViewById(R.id.my_coin);
        // These header texts are set only in initViews, so they show the account values as they
        // were when the view was created, not after the list reloads.
        coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");

    }

    @Override
    public BaseBusiness createDataSource(Bundle savedInstanceState) {
        // No user id is passed, so the ranking request is the same for every account.
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.getCoinRank());
        return new AimeeListBusiness<>(loader);
    }
}
