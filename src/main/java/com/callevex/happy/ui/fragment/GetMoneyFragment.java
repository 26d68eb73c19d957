/*
 * Runs a withdrawal screen: it shows the current cash, lets the user pick one of four amounts and
 * bind an Alipay account, then sends a cash-out request. createDataSource loads pay info under
 * INFO_TAG. Every request is a BaseBusiness with its own tag and this fragment as listener, so
 * onSuccess and onError branch on the tag, storing returned PayInfoResult objects in payInfo. The
 * radio listeners keep at most one pay method checked, and the Alipay radio stays checked only
 * when pay info reports Alipay.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.account.AimeeAccountManager;
import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.app.view.AimeeRadioGroup;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.PayInfoResult;
import com.callevex.happy.ui.view.DrawableCenterTextView;
import com.callevex.happy.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Implements CheckedCallback so that onChecked records the amount the user picks.
 */
public class GetMoneyFragment extends HappyFragment implements AimeeRadioGroup.CheckedCallback {

    private TextView moneyText;
    private RadioButton fiveRadio;
    private RadioButton tenRadio;
    private RadioButton twentyRadio;
    private RadioButton fiftyRadio;
    private AimeeRadioGroup moneyGroup;
    private DrawableCenterTextView alipayInfoText;

    private RelativeLayout weixinLayout;
    private RelativeLayout alipayLayout;
    private RadioButton alipayRadio;
    private RadioButton weixinRadio;

    /**
     * Request tags; onSuccess compares them with TextUtils.equals to tell which request finished.
     */
    private static final String ALI_TAG = "_ali";
    private static final String WECHAT_TAG = "_wechat";
    private static final String INFO_TAG = "_info";
    private static final String MONEY_TAG = "_money";

    /**
     * Amounts sent with a withdrawal; FIVE_OPTION is also the minimum cash to enable the submit
     * button, e.g. cash 15 is below 20, so the button is disabled.
     */
    private static int FIVE_OPTION = 20;
    private static int TEN_OPTION = 60;
    private static int TWENTY_OPTION = 100;
    private static int FIFTY_OPTION = 200;

    /**
     * Zero until a radio is picked; the submit handler rejects zero, so a choice is required.
     */
    private int selectedAmount;
    private String selectedAccount;

    /**
     * Null until the INFO_TAG load succeeds; the click and check handlers test for null before
     * reading it, and the ALI_TAG and MONEY_TAG results replace it.
     */
    private PayInfoResult payInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_getmoney;
    }


    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);

        moneyText = (TextView) root.findViewById(R.id.money_text);
        moneyText.setText(AccountManager.getInstance().getCash() + "");

        fiveRadio = (RadioButton) root.findViewById(R.id.money_five);
        tenRadio = (RadioButton) root.findViewById(R.id.money_ten);
        twentyRadio = (RadioButton) root.findViewById(R.id.money_twenty);
        fiftyRadio = (RadioButton) root.findViewById(R.id.money_fifty);
        moneyGroup = (AimeeRadioGroup) root.findViewById(R.id.money_radio_group);
        moneyGroup.setOnCheckedChangeListener(this);

        alipayInfoText = (DrawableCenterTextView) root.findViewById(R.id.alipay_info_text);

        weixinLayout = (RelativeLayout) root.findViewById(R.id.pay_weixin_layout);
        alipayLayout = (RelativeLayout) root.findViewById(R.id.pay_alipay_layout);
        weixinRadio = (RadioButton) root.findViewById(R.id.pay_weixin);
        alipayRadio = (RadioButton) root.findViewById(R.id.pay_ali);

        // Checking WeChat, including from updatePayState, clears Alipay.
        weixinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) alipayRadio.setChecked(false);
            }
        });

        weixinRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weixinRadio.isChecked()) {
                    ToastUtils.showLongToast(v.getContext(), "去绑定");
                }
            }
        });

        alipayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Any change while pay info is missing or lacks Alipay forces the radio back off;
                // the forced setChecked(false) fires this listener again, which leaves it off.
                if (payInfo == null || !payInfo.isAliPay()) {
                    alipayRadio.setChecked(false);
                } else if (isChecked) {
                    weixinRadio.setChecked(false);
                }
            }
        });
        alipayRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click toggles the radio before onClick runs; if no Alipay is bound the check
                // listener has already cleared it again. Example: with payInfo null, the click
                // checks it, the listener unchecks it, and this branch opens the account dialog.
                if (!alipayRadio.isChecked()) {
                    showAlipayDialog();
                }
            }
        });

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the bind prompt only once pay info has loaded and lacks WeChat; while
                // payInfo is null the click does nothing.
                if (payInfo != null && !payInfo.isWxPay()) {
                    ToastUtils.showLongToast(v.getContext(), "去绑定");
                }
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the account dialog whether or not an account is bound; a bound account is
                // prefilled there.
                showAlipayDialog();
            }
        });

        initSubmitButton(root);
    }


    /**
     * WeChat takes priority: when both are bound only the WeChat radio is checked and the Alipay
     * info text is not set. The views must already exist, so this needs initViews to have run.
     */
    public void updatePayState() {
        if (payInfo != null && payInfo.isWxPay()) {
            weixinRadio.setChecked(true);
        } else if (payInfo != null && payInfo.isAliPay()) {
            // This passes the Alipay check listener's guard because isAliPay is true, and that
            // listener then clears WeChat.
            alipayRadio.setChecked(true);
            alipayInfoText.setText(payInfo.alipay);
        }
    }

    /**
     * Initial load of pay info under INFO_TAG. The user id here comes from AimeeAccountManager, while
     * the other requests use AccountManager.getUserId().
     */
    @Override
    public BaseBusiness createDataSource(Bundle savedInstanceState) {
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.getPayInfo(AimeeAccountManager.getInstance().getAccount().getUserId()));
        return new BaseBusiness(loader, INFO_TAG);
    }

    @Override
    public void onSuccess(String tag, ItemMeta meta) {
        if (TextUtils.equals(INFO_TAG, tag)) {
            // Both the INFO_TAG and ALI_TAG payloads are cast to PayInfoResult, so both requests
            // must return that type.
            payInfo = (PayInfoResult) meta.getPayload();
            updatePayState();
        } else if (TextUtils.equals(ALI_TAG, tag)) {
            ToastUtils.showShortToast(getContext(), "支付宝绑定成功！");
            payInfo = (PayInfoResult) meta.getPayload();
            updatePayState();
        } else if (TextUtils.equals(WECHAT_TAG, tag)) {
            // nothing to update after binding WeChat
        } else if (TextUtils.equals(MONEY_TAG, tag)) {
            ToastUtils.showShortToast(getContext(), "提现申请成功！");
            // payInfo is replaced by the cash-out payload and only the balance text refreshes; the
            // pay radios are left as they were.
            payInfo = (PayInfoResult) meta.getPayload();
            moneyText.setText(payInfo.balance + "");

        } else {
            super.onSuccess(tag, meta);
        }

    }

    @Override
    public void onError(String tag, AimeeError error) {
        // Every failed request, whatever its tag, also shows the error message as a toast after
        // the superclass handling.
        super.onError(tag, error);
        ToastUtils.showShortToast(getContext(), error.getMessage());
    }

    /**
     * Sends the account exactly as typed in the dialog; the reply arrives under ALI_TAG and
     * refreshes the pay state.
     */
    private void bindAlipay(String account) {
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.bindAlipay(AccountManager.getInstance().getUserId(), account));
        BaseBusiness business = new BaseBusiness(loader, ALI_TAG);
        business.setListener(this);
        business.refresh();
    }

    /**
     * The reply arrives under WECHAT_TAG, whose success branch changes nothing.
     */
    private void bindWechat(String account) {
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.bindWechat(AccountManager.getInstance().getUserId(), account));
        BaseBusiness business = new BaseBusiness(loader, WECHAT_TAG);
        business.setListener(this);
        business.refresh();
    }

    /**
     * The int amount is widened to float.
     */
    private void withdraw(String payType, float amount) {
        // Builds a new business with this fragment as listener; the reply arrives under MONEY_TAG.
        RemotePageLoader loader = new RemotePageLoader(ApiRequests.cashOut(AccountManager.getInstance().getUserId(), payType, amount));
        BaseBusiness business = new BaseBusiness(loader, MONEY_TAG);
        business.setListener(this);
        business.refresh();
    }

    private void initSubmitButton(View root) {

        Button submitButton = (Button) root.findViewById(R.id.submit_button);
        // Cash is compared with the smallest option once, when the views are built: cash 19
        // disables the button, while cash 20 enables it and leaves the remaining checks to each
        // click.
        if (AccountManager.getInstance().getCash() < FIVE_OPTION) {
            submitButton.setText("余额不足无法提现");
            submitButton.setEnabled(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.color_gray));
        } else {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A request goes out only when pay info is loaded, an amount is chosen, cash
                    // covers it and an Alipay account string is present. Example: with cash 80 and
                    // 100 picked the low-cash toast shows; with 60 picked and an account bound,
                    // withdraw sends 60.0 as "alipay".
                    if (payInfo != null) {
                        if (!payInfo.isAliPay()) {
                            ToastUtils.showShortToast(v.getContext(), "绑定支付宝提现！");
                        }
                        if ((AccountManager.getInstance().getCash() < selectedAmount) || selectedAmount <= 0) {
                            ToastUtils.showShortToast(v.getContext(), "现金不足！");
                        } else {
                            if (!TextUtils.isEmpty(payInfo.alipay)) {
                                withdraw("alipay", selectedAmount);
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(v.getContext(), "提现申请错误，请稍后重试！");
                    }
                }
            });
        }
    }

    @Override
    public void onChecked(AimeeRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.money_five:
                selectedAmount = FIVE_OPTION;
                break;
            case R.id.money_ten:
                selectedAmount = TEN_OPTION;
                break;
            case R.id.money_twenty:
                selectedAmount = TWENTY_OPTION;
                break;
            case R.id.money_fifty:
                selectedAmount = FIFTY_OPTION;
                break;
        }
    }

    /**
     * A bound account is prefilled. Confirm sends the field's current text to bindAlipay and
     * closes the dialog; cancel only closes it.
     */
    public void showAlipayDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getContext());
        builder.setTitle(R.string.user_alipay_info);
        if (payInfo != null && !TextUtils.isEmpty(payInfo.alipay)) {
            builder.setDefaultText(payInfo.alipay);
        }
        builder.addAction(R.string.cancel_button, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction(R.string.confirm_button, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                String account = builder.getEditText().getText().toString();
                bindAlipay(account);
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
