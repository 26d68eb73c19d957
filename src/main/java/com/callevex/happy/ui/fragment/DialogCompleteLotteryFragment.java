/*
 * Shows the reward of a finished lottery in a dialog-style screen and offers to share an invite
 * link. onCreate reads a Lottery from the "lotteryInfo" argument, and initViews shows its nonzero
 * amounts and wires the confirm and share buttons. When a share completes, share() sends a
 * share-link request tagged SHARE_KEY, and onSuccess answers that tag with a toast. Confirm sets
 * RESULT_OK on the host activity and finishes it.
 */
package com.callevex.happy.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.socialsdk.ShareActionListener;
import com.github.norderel.android.socialsdk.SocialSdk;
import com.github.norderel.android.socialsdk.SocialShareContent;
import com.github.norderel.android.socialsdk.SocialSharePlatform;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.ui.view.DrawableCenterTextView;
import com.callevex.happy.util.ToastUtils;

import java.util.HashMap;

public class DialogCompleteLotteryFragment extends HappyFragment {


    /**
     * Tag that lets onSuccess tell the share-link result apart from results it passes on to the
     * superclass.
     */
    private static final String SHARE_KEY = "_share";
    private BaseBusiness business;
    private DrawableCenterTextView coinText;
    private DrawableCenterTextView cashText;
    private Lottery lottery;

    private ImageView imageView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_lottery_complete;
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);
        root.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        coinText = (DrawableCenterTextView) root.findViewById(R.id.coin_text);
        cashText = (DrawableCenterTextView) root.findViewById(R.id.cash_text);


        // With no lottery argument both texts keep their layout defaults.
        if (lottery != null) {
            if (lottery.cash > 0) {
                cashText.setText(lottery.cash + "");
                cashText.setVisibility(View.VISIBLE);
            } else {
                cashText.setVisibility(View.GONE);
            }
            // Cash is explicitly made visible when positive, but coin is only hidden when zero or
            // less and otherwise keeps its layout visibility; e.g. cash 0 and coin 5 hides the
            // cash text and shows "5".
            if (lottery.coin > 0) {
                coinText.setText(lottery.coin + "");
            } else {
                coinText.setVisibility(View.GONE);
            }
        }

        // The three buttons differ only in platform; each builds fresh share content, so the
        // referral code is read at click time.
        root.findViewById(R.id.iv_wx).setOnClickListener((v) -> {
            SocialSdk.share(getActivity(), SocialSharePlatform.Weixin, createShareContent(), shareListener);
        });

        root.findViewById(R.id.iv_wx_circle).setOnClickListener((v) -> {
            SocialSdk.share(getActivity(), SocialSharePlatform.WeixinMoments, createShareContent(), shareListener);
        });

        root.findViewById(R.id.iv_qq).setOnClickListener((v) -> {
            SocialSdk.share(getActivity(), SocialSharePlatform.QQ, createShareContent(), shareListener);
        });
    }

    /**
     * Both the title URL and the link append the account's referral code as the inviteCode value,
     * so the shared link carries the sharer's code.
     */
    private SocialShareContent createShareContent() {
        SocialShareContent shareContent = new SocialShareContent();
        shareContent.setTitle("注册立领1元，免费刮卡最高可中50元");
        shareContent.setTitleUrl("http://gamehub.example/static/h5/index.html?inviteCode=" + AccountManager.getInstance().getReferral());
        shareContent.setContent("注册送1元，刮卡赢现金最高50元！快来一起刮卡吧");
        shareContent.setImageUrl("http://www.gamehub.example/static/logo/48.png");
        shareContent.setUrl("http://gamehub.example/static/h5/index.html?inviteCode=" + AccountManager.getInstance().getReferral());
        return shareContent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here, and the stored value must be a Lottery or null, or
        // the cast throws.
        lottery = (Lottery) getArguments().getSerializable("lotteryInfo");
    }

    @Override
    public void onSuccess(String tag, ItemMeta meta) {
        // TextUtils.equals accepts a null tag without throwing.
        if (TextUtils.equals(SHARE_KEY, tag)) {
            ToastUtils.showShortToast(getContext(), R.string.operation_success);
        } else {
            super.onSuccess(tag, meta);
        }
    }

    /**
     * Only onComplete acts; errors and cancels send no request.
     */
    private ShareActionListener shareListener = new ShareActionListener() {
        @Override
        public void onComplete(SocialSharePlatform platform, int action, HashMap<String, Object> data) {
            share();
        }

        @Override
        public void onError(SocialSharePlatform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(SocialSharePlatform platform, int action) {
        }
    };

    /**
     * Builds a new business per call with this fragment as listener, so each completed share sends
     * its own request and the reply arrives under SHARE_KEY.
     */
    public void share() {
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.createShareLink());
        BaseBusiness business = new BaseBusiness(loader, SHARE_KEY);
        business.setListener(this);
        business.refresh();
    }

    /**
     * Closes the dialog with RESULT_OK. The scratch screen's onActivityResult then posts the
     * update and finishes.
     */
    public void dismissDialog() {
        // The result is set before finishing so the caller receives RESULT_OK.
        getActivity().setResult(Activity.RESULT_OK);
        finishHostActivity();
    }
}
