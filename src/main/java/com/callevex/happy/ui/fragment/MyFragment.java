/*
 * Profile tab that shows avatar, nickname, coin and cash from AccountManager and links to money,
 * shop, share, progress, ranking and settings screens. The createDataSource request, keyed
 * "_info", fetches the user profile, stores it in AccountManager and redraws the views. Editing
 * the nickname sends a second request keyed "_user". The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, so a LotteryHolder posted when a lottery ends refreshes
 * the balances on the main thread.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.lottery.LotteryHolder;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.CashRankActivity;
import com.callevex.happy.ui.activity.GetMoneyActivity;
import com.callevex.happy.ui.activity.GetMoneyProgressActivity;
import com.callevex.happy.ui.activity.SettingActivity;
import com.callevex.happy.ui.activity.ShareActivity;
import com.callevex.happy.ui.activity.ShopActivity;
import com.callevex.happy.util.GlideUtils;
import com.callevex.happy.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends HappyFragment {

    private ImageView headImage;
    private TextView nickText, coinText, moneyText;

    private UserProfile userInfo;

    /**
     * These keys are the only way onSuccess tells the profile fetch from the nickname update.
     */
    private final static String infoKey = "_info";
    private final static String userKey = "_user";

    private BaseBusiness userBusiness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; events can reach this fragment from here on,
        // even before initViews.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);
        // right_layout and my_money both open GetMoneyActivity, and left_layout and shop_layout
        // both open ShopActivity.
        rootView.findViewById(R.id.right_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetMoneyActivity.launch(v.getContext());
                    }
                });
        rootView.findViewById(R.id.left_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopActivity.launch(v.getContext());
                    }
                });

        // Setting
        View settingView = rootView.findViewById(R.id.imageview_setting);
        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.launch(v.getContext());
            }
        });



        rootView.findViewById(R.id.share_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.launch(v.getContext());
            }
        });

        rootView.findViewById(R.id.my_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMoneyActivity.launch(v.getContext());
            }
        });

        // Progress
        rootView.findViewById(R.id.my_money_process).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetMoneyProgressActivity.launch(v.getContext());
            }
        });
        // Shop
        rootView.findViewById(R.id.shop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopActivity.launch(v.getContext());
            }
        });

        // Top Money Users
        rootView.findViewById(R.id.top_money_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashRankActivity.launch(v.getContext());
            }
        });

        headImage = (ImageView) rootView.findViewById(R.id.head_image);
        nickText = (TextView) rootView.findViewById(R.id.nick_text);
        coinText = (TextView) rootView.findViewById(R.id.coin_text_my);
        moneyText = (TextView) rootView.findViewById(R.id.money_text_my);
        nickText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNicknameDialog();
            }
        });

        // Draws whatever AccountManager already holds, so the views are filled without waiting for
        // the profile request.
        refreshUserViews();
    }

    @Override
    public BaseBusiness createDataSource(Bundle savedInstanceState) {
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.getUserInfo());
        return new BaseBusiness(loader, infoKey);
    }

    @Override
    public void onSuccess(String responseId, ItemMeta meta) {
        if(TextUtils.equals(infoKey, responseId)){
            userInfo = (UserProfile) meta.getPayload();
            // The profile is saved before the redraw because refreshUserViews reads only from
            // AccountManager, not from userInfo.
            AccountManager.getInstance().saveRemoteUser(userInfo);
            onInfoLoaded();
        } else if(TextUtils.equals(userKey, responseId)) {
            // Only stores the returned profile; the nickname text was already set locally when the
            // dialog was confirmed.
            AccountManager.getInstance().saveRemoteUser((UserProfile) meta.getPayload());
            ToastUtils.showShortToast(getContext(), "提交成功");
        } else
            super.onSuccess(responseId, meta);
    }

    @Override
    public void onError(String responseId, AimeeError error) {
        ToastUtils.showShortToast(getContext(), error.getMessage());
        // The message is shown first, then the base class still gets its own error handling.
        super.onError(responseId, error);
    }

    public void onInfoLoaded() {
        if(userInfo == null) return;
        refreshUserViews();
    }

    /**
     * Each view is null-checked because the EventBus subscription starts in onCreate, so an event
     * can arrive before initViews has found the views.
     */
    public void refreshUserViews() {
        if(coinText != null)
            coinText.setText(AccountManager.getInstance().getFormattedCoin() + "");
        if(moneyText != null)
            moneyText.setText(AccountManager.getInstance().getCash() + "");
        if(headImage != null) {
            GlideUtils.loadUserHead(headImage,
                    AccountManager.getInstance().getAvatar());
        }
        if(nickText != null) nickText.setText(AccountManager.getInstance().getNickname());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * MAIN thread mode lets the handler touch views directly, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLotteryFinished(LotteryHolder lotteryHolder) {
        refreshUserViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showNicknameDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle("修改昵称")
                .addAction(R.string.cancel_button, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.confirm_button, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // An empty name shows a toast and returns without dismissing, so the
                        // dialog stays open for another try.
                        if(builder.getEditText() == null || builder.getEditText().getText() == null) return;
                        String nickName = builder.getEditText().getText().toString();

                        if(TextUtils.isEmpty(nickName)) {
                            ToastUtils.showShortToast(getContext(), "昵称不能为空！！！");
                            return;
                        }

                        // The label changes before the server answers; if the request fails, the
                        // label keeps the new name until the next redraw.
                        updateNickname(nickName);
                        nickText.setText(nickName);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void updateNickname(String nickName) {
        // A new business is made per update with key "_user" and this fragment as listener, so its
        // response lands in onSuccess.
        BaseBusiness business = new BaseBusiness(new RemotePageLoader(ApiRequests.updateNickname(nickName,
                AccountManager.getInstance().getUserId())), userKey);
        business.setListener(this);
        business.refresh();
    }
}
