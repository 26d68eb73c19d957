/*
 * Runs the home screen: a paged lottery list driven by the inherited recycler logic, plus three
 * one-shot businesses that report back to this fragment. Each business has its own tag, and
 * onSuccess routes by that tag: winners go to a horizontal auto-polling strip, the user profile
 * updates the coin and cash labels, and lottery time slots are kept for a dialog. The lottery
 * adapter is built in onCreate over the list business's items, so the later createAdapter call
 * returns it. The fragment registers with EventBus in onCreate and unregisters in onDestroy.
 * LotteryHolder events refresh a single row and the balances.
 */
package com.callevex.happy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.adapter.EasyAdapter;
import com.github.norderel.android.aimee.app.adapter.AimeeRecyclerViewAdapter;
import com.github.norderel.android.aimee.app.toast.Toaster;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.AimeeListBusiness;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemList;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.business.model.ListData;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.LotteryAdManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.lottery.LotteryHolder;
import com.callevex.happy.model.LotteryTime;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.model.WinnerListItem;
import com.callevex.happy.ui.activity.LotteryDetailActivity;
import com.callevex.happy.ui.activity.WinListActivity;
import com.callevex.happy.ui.view.AutoPollRecyclerView;
import com.callevex.happy.ui.view.WinnerAdapter;
import com.callevex.happy.ui.view.item.LotteryItemView;
import com.callevex.happy.util.AppUpdateManager;
import com.callevex.happy.util.CustomDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends HappyRecyclerFragment {

    /**
     * These tags tell the side businesses' callbacks apart from the list tag, which the parent
     * handles.
     */
    private static final String SCROLL_TAG = "_scroll";
    private static final String INFO_TAG = "_info";
    private static final String LOTTERY_TIME_TAG = "_lottery_time";

    private TextView coinText;
    private TextView cashText;
    private TextView countDownText;
    private TextView titleText;
    private TextView subtitleText;
    private TextView noteText;

    /**
     * Stays null until a LOTTERY_TIME_TAG success arrives. Each success replaces it.
     */
    private List<LotteryTime> lotteryTimes;

    private AutoPollRecyclerView autoPollView;
    private AimeeRecyclerViewAdapter lotteryAdapter;
    private WinnerAdapter winnerAdapter;

    private BaseBusiness winnerBusiness;
    private BaseBusiness infoBusiness;
    private BaseBusiness lotteryTimeBusiness;

    /**
     * The same list instance is given to winnerAdapter. Each winner success appends to it, and
     * nothing here ever clears it.
     */
    private List<WinnerListItem> winnerItems;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public EasyAdapter createAdapter() {
        // Returns the adapter made in onCreate, which runs before initData calls this.
        return lotteryAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the list business's item collection as its data, with LotteryItemView rendering
        // each row.
        lotteryAdapter = new AimeeRecyclerViewAdapter<>(getActivity(),
                this.getListBusiness().getItems(), LotteryItemView.class);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        AppUpdateManager.getInstance().checkUpdate(getActivity());
        LotteryAdManager.getInstance().loadAdIfNeeded();
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);

        // Turns off the progress style the parent configured, and send applies the change.
        getRecyclerView().getStyleConfig().getProgressStyle().enabled = false;
        getRecyclerView().getStyleConfig().getProgressStyle().send();

        addDividerWithColor(getResources().getColor(R.color.color_primary_light),
                getResources().getDimensionPixelSize(R.dimen.list_line_width));

        root.findViewById(R.id.divide_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showLotteryTimeDialog();

            }
        });

        countDownText = root.findViewById(R.id.count_down_text);
        coinText = root.findViewById(R.id.coin_text);
        cashText = root.findViewById(R.id.cash_text);
        // Fills the labels from the cached account before the info request returns. The INFO_TAG
        // success fills them again.
        if (AccountManager.getInstance().isLoggedIn()) {
            coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");
            cashText.setText(AccountManager.getInstance().getCash() + "");
        }

        initAutoPoll(root);

        // The winner and info businesses get their loaders after construction, while the
        // lottery-time business gets its loader in the constructor. All three refresh immediately,
        // and their results come back through onSuccess and onError by tag.
        winnerBusiness = new BaseBusiness(null, SCROLL_TAG);
        winnerBusiness.setListener(this);
        winnerBusiness.setDataSource(new RemotePageLoader(ApiRequests.getWinnerList()));
        winnerBusiness.refresh();

        infoBusiness = new BaseBusiness(null, INFO_TAG);
        infoBusiness.setListener(this);
        infoBusiness.setDataSource(new RemotePageLoader(ApiRequests.getUserInfo()));
        infoBusiness.refresh();

        RemotePageLoader pageLoader = new RemotePageLoader(ApiRequests.getLotteryTimes());
        lotteryTimeBusiness = new BaseBusiness(pageLoader, LOTTERY_TIME_TAG);
        lotteryTimeBusiness.setListener(this);
        lotteryTimeBusiness.refresh();

        root.findViewById(R.id.tv_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinListActivity.launch(getActivity());
            }
        });
    }

    private void initAutoPoll(View root) {
        autoPollView = root.findViewById(R.id.view_auto);
        winnerItems = new ArrayList<>();
        LinearLayoutManager linearLayoutManagerRecent = new LinearLayoutManager(getActivity());
        // Horizontal orientation lets the winners strip scroll sideways.
        linearLayoutManagerRecent.setOrientation(LinearLayoutManager.HORIZONTAL);
        autoPollView.setLayoutManager(linearLayoutManagerRecent);
        winnerAdapter = new WinnerAdapter(winnerItems);
        autoPollView.setAdapter(winnerAdapter);
        // Polling starts as soon as the strip is set up and is stopped in onDestroy.
        autoPollView.startPolling();
    }

    @Override
    public BaseBusiness createDataSource(Bundle arguments) {
        // Supplies the paged list business that HappyRecyclerFragment reads through
        // getListBusiness.
        RemotePageLoader pageLoader = new RemotePageLoader(ApiRequests.getLotteryList());

        return new AimeeListBusiness<>(pageLoader,
                AimeeListBusiness.NextPageType.HasData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1000 with data is handled. The position extra
        // defaults to 0 when absent. The whole adapter is notified only when updateItem returns
        // true, so for example a result with position 5 triggers a refresh only if updateItem(5)
        // reports a change.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1000 && data != null) {
            int position = data.getIntExtra("position", 0);
            if (lotteryAdapter != null && lotteryAdapter.updateItem(position)) {
                lotteryAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered on the main thread because it updates views. It refreshes the lottery's row
     * through updateItem and finishLoadMore, then rewrites the balances for a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryFinished(LotteryHolder holder) {
        if (holder.getLottery() != null) {
            int position = holder.getLottery().position;
            if (lotteryAdapter != null) {
                lotteryAdapter.updateItem(position);
                finishLoadMore();
            }
        }

        if (AccountManager.getInstance().isLoggedIn()) {
            coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");
            cashText.setText(AccountManager.getInstance().getCash() + "");
        }
    }

    @Override
    public void onError(String tag, AimeeError error) {
        // Every error, including list errors, goes through the parent's handling first and then
        // shows the message in a toast.
        super.onError(tag, error);
        Toaster.showText(getContext(), error.getMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without initViews having run.
        if (autoPollView != null) {
            autoPollView.stopPolling();
        }
        EventBus.getDefault().unregister(this);
    }

    private void showLotteryTimeDialog() {
        // The dialog is shown before its rows are added. If the times are not loaded yet, it shows
        // only the inflated layout.
        CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(getContext());
        dialogBuilder.setLayoutResId(R.layout.dialog_lottery_time_list);
        dialogBuilder.addAction(R.string.confirm_button, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        dialogBuilder.show();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins and the row padding below are raw pixel values. The three params objects
        // are shared by every row.
        params.setMargins(0, 20, 0, 0);

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        // the lottery times may not have been loaded yet
        if (lotteryTimes == null) {
            return;
        }
        // Each slot becomes one row, with the time aligned left and the count aligned right.
        for (LotteryTime time : lotteryTimes) {
            RelativeLayout layout = new RelativeLayout(getContext());
            TextView timeText = new TextView(getContext());
            timeText.setText(time.time);
            timeText.setTextColor(getResources().getColor(R.color.qmui_config_color_pure_black));
            timeText.setLayoutParams(leftParams);
            layout.addView(timeText);

            TextView countText = new TextView(getContext());
            countText.setText(time.count + "");
            countText.setTextColor(getResources().getColor(R.color.qmui_config_color_pure_black));
            countText.setLayoutParams(rightParams);
            layout.addView(countText);
            layout.setPadding(8, 0, 8, 0);
            layout.setLayoutParams(params);

            // The dialog layout's content view must be a LinearLayout, or this cast throws.
            LinearLayout linear = (LinearLayout) dialogBuilder.getContentView();
            linear.addView(layout);
        }
    }

    @Override
    public void onSuccess(String tag, ItemMeta result) {
        if (TextUtils.equals(tag, SCROLL_TAG)) {
            // If the payload is null or has no items, nothing is appended, but the adapter is
            // still given the list again.
            ListData payload = (ListData) result.getPayload();
            ItemList<WinnerListItem> itemList = new ItemList<>();
            if (payload != null) {
                itemList.items = payload.items;
                itemList.totalNum = payload.totalNum;
            }
            if (itemList.items != null) winnerItems.addAll(itemList.items);
            winnerAdapter.setItems(winnerItems);
        } else if (TextUtils.equals(tag, INFO_TAG)) {
            UserProfile profile = (UserProfile) result.getPayload();
            // The fetched profile is saved before the labels are read back from AccountManager.
            // When isWinCash is false, LotteryDetailActivity opens with a null argument.
            AccountManager.getInstance().saveRemoteUser(profile);
            if (AccountManager.getInstance().isLoggedIn()) {
                coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");
                cashText.setText(AccountManager.getInstance().getCash() + "");
            }
            if (!profile.isWinCash()) {
                LotteryDetailActivity.launch(getContext(), null);
            }
        } else if (TextUtils.equals(tag, LOTTERY_TIME_TAG)) {
            // An unchecked cast that replaces any earlier list of times.
            lotteryTimes = ((ListData<LotteryTime>) result.getPayload()).items;
        } else {
            // Any other tag, including the list tag, falls through to the parent's list handling.
            super.onSuccess(tag, result);
        }
    }
}
