/*
 * Lists the user's cash-out records page by page, with no load-more footer. onCreate builds the
 * adapter over the list business's items, rendering rows with MoneyProcessItemView, and
 * createAdapter returns that adapter.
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
import com.callevex.happy.ui.view.item.MoneyProcessItemView;

public class GetMoneyProgressFragment extends HappyRecyclerFragment {
    /**
     * Null until onCreate; createAdapter returns whatever this holds at call time.
     */
    private AimeeRecyclerViewAdapter adapter;
    private TextView titleText;
    private TextView statusText;
    private TextView dateText;
    private TextView amountText;
    private TextView accountText;
    private TextView noteText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_get_money_process;
    }

    @Override
    public EasyAdapter createAdapter() {
        return adapter;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AimeeRecyclerViewAdapter<>(getActivity(), getListBusiness().getItems(), MoneyProcessItemView.class);
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);
        getRecyclerView().getStyleConfig().getMoreProgressStyle().enabled = false;
        // The flag takes effect only through send(), so both lines are needed to hide the
        // footer.
        getRecyclerView().getStyleConfig().getMoreProgressStyle().send();
        // The divider color and width come from the same resources the cash rank list uses.
        addDividerWithColor(getResources().getColor(R.color.color_primary_light), getResources().getDimensionPixelSize(R.dimen.list_line_width));
    }

    @Override
    public BaseBusiness createDataSource(Bundle savedInstanceState) {

        // Records are fetched by AccountManager.getUserId().
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.getCashOutRecords(AccountManager.getInstance().getUserId()));
        return new AimeeListBusiness<>(loader);
    }
}
