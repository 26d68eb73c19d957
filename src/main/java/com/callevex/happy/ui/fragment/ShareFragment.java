/*
 * Shows the user's referral code and invitation stats, and lets the user copy the code, enter
 * someone else's code, or share an invite link to three social platforms. Three requests run
 * through BaseBusiness objects, each tagged with one of the type constants. Their results come
 * back to onSuccess or onError on this fragment, which picks the handling by that tag. The stats
 * request is the fragment's data source, while the referral-code and share reports are built when
 * needed. A share that the social SDK reports as complete triggers the share report through
 * shareCallback.
 */
package com.callevex.happy.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.github.norderel.android.socialsdk.ShareActionListener;
import com.github.norderel.android.socialsdk.SocialSdk;
import com.github.norderel.android.socialsdk.SocialShareContent;
import com.github.norderel.android.socialsdk.SocialSharePlatform;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.util.LogUtils;
import com.callevex.happy.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;

public class ShareFragment extends HappyFragment {

    /**
     * Event-type tags: each BaseBusiness is built with one of these, and onSuccess compares the
     * incoming eventType against them to tell which request finished.
     */
    private static final String REFERRAL_TYPE = "_referral";
    private static final String INFO_TYPE     = "_info";
    private static final String SHARE_TYPE    = "_share";
    private TextView            referralText;
    private TextView            userCount;
    private TextView            coinCount;
    private TextView            inviteFriendLimit;

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);
        // The referral text starts out as the account's current code. Tapping it copies the shown
        // text and toasts only when the copy did not throw.
        referralText = (TextView) rootView.findViewById(R.id.referral_text);

        referralText.setText(AccountManager.getInstance().getReferral());
        referralText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyToClipboard(referralText.getText().toString())) {
                    ToastUtils.showShortToast(v.getContext(), "复制成功");
                }

            }
        });

        rootView.findViewById(R.id.referral_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copyToClipboard(referralText.getText().toString())) {
                    ToastUtils.showShortToast(v.getContext(), "复制成功");
                }
            }
        });
        // Opens the dialog in which the user types a code received from someone else.
        rootView.findViewById(R.id.referral_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInviteCodeDialog(v.getContext());
            }
        });
        // Each share button builds fresh content at click time, so the link carries whatever
        // referral code the account holds then. All three buttons report to the same
        // shareCallback.
        rootView.findViewById(R.id.tv_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialSdk.share(ShareFragment.this.getActivity(), SocialSharePlatform.Weixin,
                        buildShareContent(), shareCallback);
            }
        });
        rootView.findViewById(R.id.tv_friends_circle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SocialSdk.share(ShareFragment.this.getActivity(),
                                SocialSharePlatform.WeixinMoments, buildShareContent(),
                                shareCallback);
                    }
                });
        rootView.findViewById(R.id.tv_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocialSdk.share(ShareFragment.this.getActivity(), SocialSharePlatform.QQ,
                        buildShareContent(), shareCallback);
            }
        });

        // These three views are filled only by showStats, after the stats request returns.
        inviteFriendLimit = (TextView) rootView.findViewById(R.id.invite_friend_limit);
        userCount = (TextView) rootView.findViewById(R.id.user_cnt);
        coinCount = (TextView) rootView.findViewById(R.id.coin_cnt);

    }

    /**
     * totalCount is the text shown as the user count, and totalCountValue drives the coin count at
     * 200 per referral; for example, 3 referrals display "600".
     */
    private void showStats(String totalCount, int totalCountValue, String dailyCount) {
        inviteFriendLimit.setText(
                getResources().getString(R.string.invite_friend_limit_day, dailyCount));
        userCount.setText(totalCount);
        coinCount.setText(totalCountValue * 200 + "");

    }

    @Override
    public BaseBusiness createDataSource(Bundle bundle) {
        final RemotePageLoader loader = new RemotePageLoader(ApiRequests
                .getUserExtras(AccountManager.getInstance().getUserId()));
        return new BaseBusiness(loader, INFO_TYPE);
    }

    /**
     * Returns false rather than throwing when anything fails, for instance when the fragment is
     * detached and getActivity() returns null. Callers toast only on true.
     */
    private boolean copyToClipboard(String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    /**
     * Builds and shows a text-input dialog. Cancel just dismisses it; confirm submits the entered
     * text and then dismisses.
     */
    public void showInviteCodeDialog(Context context) {

        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(
                context);

        builder.setTitle("填写邀请码");
        builder.addAction(R.string.cancel_button, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(R.string.confirm_button, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The entered text is submitted as typed, even when it is empty. The dialog closes
                // whether or not a request was sent.
                if (builder != null && builder.getEditText() != null
                        && builder.getEditText().getText() != null) {
                    String code = builder.getEditText().getText().toString();
                    submitReferralCode(code);
                }
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Sends the code as a new request with this fragment as listener. refresh starts it, and the
     * result arrives under REFERRAL_TYPE.
     */
    public void submitReferralCode(String referralCode) {
        final RemotePageLoader loader = new RemotePageLoader(ApiRequests.reportShare(referralCode));
        BaseBusiness business = new BaseBusiness(loader, REFERRAL_TYPE);
        business.setListener(this);

        business.refresh();

    }

    /**
     * Reports a finished share as its own request. It is started from shareCallback.onComplete,
     * and its result arrives under SHARE_TYPE.
     */
    public void shareApp() {
        final RemotePageLoader loader = new RemotePageLoader(ApiRequests.createShareLink());
        BaseBusiness business = new BaseBusiness(loader, SHARE_TYPE);
        business.setListener(this);

        business.refresh();

    }

    @Override
    public void onSuccess(String eventType, ItemMeta meta) {
        if (TextUtils.equals(REFERRAL_TYPE, eventType)) {
            ToastUtils.showShortToast(getContext(), R.string.operation_success);

        } else if (TextUtils.equals(INFO_TYPE, eventType)) {
            LogUtils.logError2(String.valueOf((Object) meta.getPayload()));
            // The payload is cast to a fastjson JSONObject. Each count string stays null when its
            // key is absent, and getIntValue yields 0 for a missing key, so a payload without
            // totals shows a coin count of "0".
            JSONObject payload = (JSONObject) meta.getPayload();
            if (payload != null) {
                String dailyCount = null;
                String totalCount = null;
                if (payload.containsKey("daily_referral_cnt")) {
                    dailyCount = payload.getString("daily_referral_cnt");
                }

                if (payload.containsKey("total_referral_cnt")) {
                    totalCount = payload.getString("total_referral_cnt");
                }
                showStats(totalCount, payload.getIntValue("total_referral_cnt"), dailyCount);
            }
        } else if (TextUtils.equals(SHARE_TYPE, eventType)) {
            ToastUtils.showShortToast(getContext(), R.string.operation_success);

        } else {
            super.onSuccess(eventType, meta);
        }

    }

    /**
     * Any failed request, whatever its tag, is reported only by toasting the error message.
     */
    @Override
    public void onError(String eventType, AimeeError aimeeError) {
        ToastUtils.showShortToast(getContext(), aimeeError.getMessage());
    }

    /**
     * Builds the share payload. The title link, target URL and site URL all point to the same
     * invite page, with the account's referral code appended as a query parameter.
     */
    private SocialShareContent buildShareContent() {
        SocialShareContent shareContent = new SocialShareContent();
        shareContent.setTitle("注册立领1元，免费刮卡最高可中50元");
        shareContent.setTitleUrl(
                "http://invite.example/static/h5/index.html?inviteCode=" + AccountManager.getInstance()
                        .getReferral());
        shareContent.setContent("注册送1元，刮卡赢现金最高50元！快来一起刮卡吧");
        shareContent.setImageUrl("http://www.invite.example/static/logo/48.png");
        shareContent.setUrl("http://invite.example/static/h5/index.html?inviteCode=" + AccountManager
                .getInstance().getReferral());
        shareContent.setSite(getString(R.string.app_name));
        shareContent.setSiteUrl(
                "http://invite.example/static/h5/index.html?inviteCode=" + AccountManager.getInstance()
                        .getReferral());
        return shareContent;
    }

    /**
     * Only a completed share reaches the server, through shareApp; errors and cancellations are
     * ignored.
     */
    private ShareActionListener shareCallback = new ShareActionListener() {
        @Override
        public void onComplete(SocialSharePlatform platform, int action,
                               HashMap<String, Object> data) {
            shareApp();
        }

        @Override
        public void onError(SocialSharePlatform platform, int action, Throwable e) {

        }

        @Override
        public void onCancel(SocialSharePlatform platform, int action) {

        }
    };
}
