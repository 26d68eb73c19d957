/*
 * Drives a two-part scratch-card screen: it fetches a prize result, lays out a nine-cell picture
 * grid, and claims the prize when each scratch area is fully erased. createDataSource picks the
 * request from the "lottery" argument, and onSuccess routes each response by its key ("_info",
 * "_cash", "_coin"). The two erase listeners set upScratched and mainScratched, and the completion
 * activity opens only once both are set, at most once thanks to dialogShown. Its result posts a
 * LotteryHolder event, bumps the ad counter and closes the host, while shown balances are read
 * from AccountManager after each claim.
 */
package com.callevex.happy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.LotteryAdManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.lottery.LotteryHolder;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.model.LotteryUI;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.DialogCompleteLotteryActivity;
import com.callevex.happy.ui.view.LotteryAdapter;
import com.callevex.happy.ui.view.ScratchView;
import com.callevex.happy.ui.view.SpaceItemDecoration;
import com.callevex.happy.ui.view.WrapHeightGridLayoutManager;
import com.callevex.happy.util.ToastHelper;
import com.callevex.happy.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class LotteryDetailFragment extends HappyFragment {
    private ScratchView scratchView;
    private ScratchView scratchViewUp;
    private static final String coinKey = "_coin";
    private static final String cashKey = "_cash";
    private RecyclerView lotteryList;
    private LotteryAdapter lotteryAdapter;

    private View rootView;

    private LottieAnimationView fingerAnimation;

    /**
     * Guards against launching the completion activity twice, since both erase listeners and both
     * claim responses call showCompleteDialog and more than one of them can find both flags set.
     */
    private boolean dialogShown;

    /**
     * Set only by the erase-complete listener of scratchViewUp; the back button and
     * showCompleteDialog both require it together with mainScratched.
     */
    public boolean upScratched;
    /**
     * Set only by the erase-complete listener of the main scratchView.
     */
    public boolean mainScratched;

    private RadioButton radioOption1, radioOption2, radioOption3, radioOption4, radioOption5, radioOption6;
    private RelativeLayout layoutOne, layoutTwo;
    private TextView coinText, cashText, maxCoinText, coinTextTemp;
    private TextView textOne, textTwo;

    /**
     * The coin and cash businesses are created in onCreate with no data source and distinct keys,
     * so onSuccess can tell claim responses apart; exchangeCoin and exchangeCash attach a fresh
     * loader before each refresh.
     */
    private BaseBusiness coinBusiness;
    private BaseBusiness cashBusiness;
    private int counter;
    /**
     * Read from the "lottery" argument in createDataSource; when null, the "first" request is used
     * and onSuccess shows an extra toast.
     */
    private Lottery lottery;

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);
        this.rootView = rootView;
        View backIcon = rootView.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is refused with a toast until both scratch areas have been fully erased.
                if (upScratched && mainScratched) {
                    finishHostActivity();
                } else {
                    ToastHelper.showShortToast(v.getContext(), "还有大奖没刮呢！！！");
                }
            }
        });
        // The top bar gets the status bar height plus 8dp as top padding and 8dp at the bottom, so
        // its content sits below the status bar.
        rootView.findViewById(R.id.rl_top)
                .setPadding(0,
                        QMUIStatusBarHelper.getStatusbarHeight(getActivity()) + QMUIDisplayHelper.dp2px(getActivity(), 8), 0,
                        QMUIDisplayHelper.dp2px(getActivity(), 8));
        fingerAnimation = (LottieAnimationView) rootView.findViewById(R.id.av_finger);

        coinText = (TextView) rootView.findViewById(R.id.coin_text);
        cashText = (TextView) rootView.findViewById(R.id.cash_text);
        maxCoinText = (TextView) rootView.findViewById(R.id.maxcoin_text);
        coinTextTemp = (TextView) rootView.findViewById(R.id.coin_text_temp);
        coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");
        cashText.setText(AccountManager.getInstance().getCash() + "");
        // These labels show max_coin from the argument; refreshLotteryInfo later rewrites them
        // from the server result, putting the won coin amount in coinTextTemp.
        if (lottery != null) {
            maxCoinText.setText(getResources().
                    getString(R.string.max_coin_text, lottery.max_coin));
            coinTextTemp.setText("金币 " + lottery.max_coin);
        }

        scratchView = (ScratchView) rootView.findViewById(R.id.scratch_view);
        scratchViewUp = (ScratchView) rootView.findViewById(R.id.scratch_view_up);
        scratchViewUp.setWatermark(R.drawable.img_1);

        scratchViewUp.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onEraseProgress(int percent) {
            }

            @Override
            public void onEraseComplete(View view) {
                // Upper card: a cash prize triggers a toast and the cash claim, and the completion
                // dialog then follows from the cash response. With no cash, the user is prompted
                // to scratch the main card, or the dialog opens if that is already done.
                upScratched = true;
                if (lotteryResult != null && lotteryResult.cash > 0) {
                    ToastHelper.showShortToast(getContext(), "恭喜中奖现金 " + lotteryResult.cash);
                    exchangeCash();
                } else {
                    if (!mainScratched) {
                        ToastHelper.showShortToast(getContext(), "再试试金币！！！");
                    } else {
                        showCompleteDialog();
                    }
                }
            }
        });

        scratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onEraseProgress(int percent) {

            }

            @Override
            public void onEraseComplete(View view) {
                // Main card: a coin prize triggers the coin claim, with the dialog following from
                // its response; otherwise the dialog opens directly if the upper card is already
                // erased.
                mainScratched = true;
                if (lotteryResult != null && lotteryResult.coin > 0) {
                    exchangeCoin();
                } else {
                    if (upScratched) {
                        showCompleteDialog();
                    }
                }
            }
        });

        // The reward video is requested at screen setup; the count kept by LotteryAdManager is
        // incremented in onActivityResult after the lottery ends.
        LotteryAdManager.getInstance().showRewardVideoIfReady(getActivity());

        fingerAnimation.loop(true);
        fingerAnimation.setVisibility(View.VISIBLE);
        fingerAnimation.playAnimation();

        // The first press anywhere on the finger hint stops and hides it; returning false leaves
        // the event unconsumed by this listener.
        fingerAnimation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fingerAnimation.cancelAnimation();
                    fingerAnimation.setVisibility(View.GONE);
                }
                return false;
            }
        });

    }

    /**
     * Runs from onSuccess for the info response, because the number of cash cells depends on
     * lotteryResult; it returns early if the views were never built.
     */
    private void initLotteryList() {
        if (rootView == null)
            return;

        lotteryList = (RecyclerView) rootView.findViewById(R.id.rl_lottery);

        // Three columns with vertical scrolling turned off, so the nine cells form a fixed 3x3
        // grid.
        WrapHeightGridLayoutManager gridLayoutManager = new WrapHeightGridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        lotteryAdapter = new LotteryAdapter(getActivity(), buildLotteryItems());

        lotteryList.setAdapter(lotteryAdapter);
        lotteryList.setLayoutManager(gridLayoutManager);
        lotteryList.addItemDecoration(new SpaceItemDecoration(getActivity()));
    }

    /**
     * The non-cash pictures; buildLotteryItems indexes them with nextInt(8), so the array must
     * keep at least eight entries.
     */
    private int[] pictureResIds = {R.drawable.pic1, R.drawable.pic2, R.drawable.pic3,
            R.drawable.pic4, R.drawable.pic5, R.drawable.pic6,
            R.drawable.pic7, R.drawable.pic8};

    /**
     * Always builds nine cells: three cash cells when lotteryResult has cash above zero, otherwise
     * a random 0 to 2, and the rest random pictures, then shuffled. For example, no cash and
     * nextInt(3) returning 2 gives 2 cash cells plus 7 pictures, so only a real cash win shows
     * three cash icons.
     */
    private List<LotteryUI> buildLotteryItems() {
        List<LotteryUI> lotteryUIS = new ArrayList<>();
        Random random = new Random();
        int count = (lotteryResult != null && lotteryResult.cash > 0) ? 3 : random.nextInt(3);
        for (int i = 0; i < count; i++) {
            LotteryUI lotteryUI = new LotteryUI();
            lotteryUI.resId = R.drawable.qiandai;
            lotteryUI.isCash = true;
            lotteryUIS.add(lotteryUI);
        }

        for (int i = 0; i < 9 - count; i++) {
            LotteryUI lotteryUI = new LotteryUI();
            lotteryUI.resId = pictureResIds[random.nextInt(8)];
            lotteryUI.isCash = false;
            lotteryUIS.add(lotteryUI);
        }

        Collections.shuffle(lotteryUIS);

        return lotteryUIS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All businesses report to this fragment, so every claim response arrives in onSuccess or
        // onError.
        coinBusiness = new BaseBusiness(null, coinKey);
        coinBusiness.setListener(this);

        cashBusiness = new BaseBusiness(null, cashKey);
        cashBusiness.setListener(this);

        infoBusiness = new BaseBusiness(null, infoKey);
        infoBusiness.setListener(this);
    }

    private Lottery lotteryResult;
    private BaseBusiness infoBusiness;
    private final static String infoKey = "_info";

    @Override
    public BaseBusiness createDataSource(Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing "lottery" entry falls back to the
        // "first" request.
        lottery = (Lottery) getArguments().getSerializable("lottery");
        RemotePageLoader loader;
        if (lottery != null)
            loader = new RemotePageLoader(ApiRequests.getPrereceiveLottery(lottery.id));
        else
            loader = new RemotePageLoader(ApiRequests.getPrereceiveLottery("first"));

        return new BaseBusiness(loader, infoKey);
    }

    @Override
    public void onSuccess(String responseId, ItemMeta meta) {
        // Responses are told apart only by the key each business was created with.
        if (TextUtils.equals(infoKey, responseId)) {
            // The grid and the labels are built only once the prize result is known.
            lotteryResult = (Lottery) meta.getPayload();
            initLotteryList();
            refreshLotteryInfo();
            if (lottery == null) ToastHelper.showShortToast(getContext(), "现金大奖必中！！！");
        } else if (TextUtils.equals(cashKey, responseId)) {
            // The cash and coin branches are identical: store the returned profile, redraw the
            // balances, then try the completion dialog, which still needs both flags.
            UserProfile userProfile = (UserProfile) meta.getPayload();
            AccountManager.getInstance().updateCoinAndCash(userProfile);
            refreshBalance();
            showCompleteDialog();
        } else if (TextUtils.equals(coinKey, responseId)) {
            UserProfile userProfile = (UserProfile) meta.getPayload();
            AccountManager.getInstance().updateCoinAndCash(userProfile);
            refreshBalance();
            showCompleteDialog();
        } else super.onSuccess(responseId, meta);
    }

    /**
     * Opens only when both areas are erased and it has not opened before; the prize result is
     * passed under "lotteryInfo".
     */
    private void showCompleteDialog() {
        if (upScratched && mainScratched
                && !dialogShown) {
            dialogShown = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("lotteryInfo", lotteryResult);
            DialogCompleteLotteryActivity.launch(this,  bundle);
        }
    }

    @Override
    public void onError(String responseId, AimeeError error) {
        // Any failing request, including the info request, only shows a toast, so the grid stays
        // unbuilt after an info failure.
        ToastUtils.showShortToast(getContext(), error.getMessage());
    }

    public void exchangeCoin() {
        // No request is sent without a result, with an empty id, or with a coin value of zero or
        // less; coins are claimed with claimAward and cash with confirmReceive.
        if (lotteryResult == null || TextUtils.isEmpty(lotteryResult.id) || lotteryResult.coin <= 0)
            return;

        // A new loader is created on each call and swapped into the shared coinBusiness before
        // refresh starts the request.
        RemotePageLoader remotePageLoader = new RemotePageLoader(ApiRequests.claimAward(lotteryResult.id));
        coinBusiness.setDataSource(remotePageLoader);
        coinBusiness.refresh();
    }

    public void exchangeCash() {
        if (lotteryResult == null || TextUtils.isEmpty(lotteryResult.id) || lotteryResult.cash <= 0)
            return;

        RemotePageLoader remotePageLoader = new RemotePageLoader(ApiRequests.confirmReceive(lotteryResult.id));
        cashBusiness.setDataSource(remotePageLoader);
        cashBusiness.refresh();
    }

    private void refreshBalance() {
        coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");
        cashText.setText(AccountManager.getInstance().getCash() + "");
    }

    private void refreshLotteryInfo() {
        if (lotteryResult != null) {
            maxCoinText.setText(getResources().
                    getString(R.string.max_coin_text, lotteryResult.max_coin));
            // Shows the coin amount actually won, replacing the max_coin value set in initViews.
            coinTextTemp.setText("金币 " + lotteryResult.coin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from the completion activity, whatever its codes, posts the event with the
        // original lottery (possibly null), counts the ad and closes the screen; MyFragment
        // listens for LotteryHolder to redraw balances.
        super.onActivityResult(requestCode, resultCode, data);

        // Sent event to notify update UI
        EventBus.getDefault().post(new LotteryHolder(lottery));

        LotteryAdManager.getInstance().incrementCount();
        finishHostActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lottery;
    }

}
