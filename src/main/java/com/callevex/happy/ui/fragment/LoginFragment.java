/*
 * Logs the user in with a phone number and an SMS code through three tag-keyed businesses created
 * in onCreate, each given a new request loader every time it is used. A successful code request
 * starts a handler that ticks once a second, showing the remaining seconds on the button and
 * re-enabling it after 60. A successful login saves the account and, when
 * ApiEndpoints.isApiEnabled, fetches the profile first. Whether that profile fetch succeeds or
 * fails, MainActivity opens and the host activity finishes. Every callback dismisses the loading
 * dialog shown before each request.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.norderel.android.aimee.app.listing.RemotePageLoader;
import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.business.model.ItemMeta;
import com.github.norderel.android.aimee.error.AimeeError;
import com.callevex.happy.AccountManager;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.MainActivity;
import com.callevex.happy.util.LoadingDialogHelper;
import com.callevex.happy.util.ToastUtils;

public class LoginFragment extends HUFragment {

    /**
     * The message code for the countdown chain, which onSuccess and onDestroy remove.
     */
    public static final int COUNTDOWN_WHAT = 10000;

    private static final String CODE_TAG = "_code";
    private static final String LOGIN_TAG = "_login";
    private static final String INFO_TAG = "_info";

    private Button getCodeButton;
    private Button loginButton;

    private EditText phoneEdit;
    private EditText codeEdit;

    /**
     * Time in milliseconds of the last successful code request. It is 0 until then, which
     * updateCountdown treats as no countdown.
     */
    private long lastCodeTime;

    private BaseBusiness codeBusiness;
    private BaseBusiness loginBusiness;
    private BaseBusiness infoBusiness;

    private LoadingDialogHelper progressDialog;
    /**
     * Kept so that the later profile success can copy its access token.
     */
    private UserProfile loginResult;

    /**
     * Each tick calls updateCountdown and schedules the next tick one second later only while it
     * returns true, so the chain ends by itself.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COUNTDOWN_WHAT) {
                if (updateCountdown()) {
                    sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new LoadingDialogHelper(getActivity());
        codeBusiness = new BaseBusiness(null, CODE_TAG);
        codeBusiness.setListener(this);
        loginBusiness = new BaseBusiness(null, LOGIN_TAG);
        loginBusiness.setListener(this);
        infoBusiness = new BaseBusiness(null, INFO_TAG);
        infoBusiness.setListener(this);
    }

    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);

        getCodeButton = root.findViewById(R.id.get_code_button);
        phoneEdit = root.findViewById(R.id.phone_text);
        codeEdit = root.findViewById(R.id.code_text);
        loginButton = root.findViewById(R.id.login_button);

        // 获取验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(view.getContext(), R.string.login_toast_invalid_phone);
                    return;
                }
                // Only the +86 prefix is removed, and the result is trimmed. Spaces inside still
                // count toward the 11-character minimum. For example, "+86 123456789" becomes
                // "123456789", nine characters, which is rejected.
                phone = phone.replace("+86", "").trim();
                if (phone.length() < 11) {
                    ToastUtils.showShortToast(view.getContext(), R.string.login_toast_invalid_phone);
                    return;
                }
                // The button stays disabled until the countdown finishes or the code request
                // fails.
                getCodeButton.setEnabled(false);
                progressDialog.showLoading();
                // A new loader is built on every click so the request carries the phone number
                // entered now.
                codeBusiness.setDataSource(new
                        RemotePageLoader(ApiRequests.sendSmsCode(phone)));
                codeBusiness.refresh();
            }
        });

        // 登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast(view.getContext(), R.string.login_toast_invalid_phone);
                    return;
                }
                phone = phone.replace("+86", "").trim();
                if (phone.length() < 11) {
                    ToastUtils.showShortToast(view.getContext(), R.string.login_toast_invalid_phone);
                    return;
                }
                String code = codeEdit.getText().toString();
                // The code needs at least 4 characters once trimmed.
                if (TextUtils.isEmpty(code) || code.trim().length() < 4) {
                    ToastUtils.showShortToast(view.getContext(), R.string.login_toast_invalid_code);
                    return;
                }
                progressDialog.showLoading();
                loginBusiness.setDataSource(new
                        RemotePageLoader(ApiRequests.login(phone, code)));
                loginBusiness.refresh();
            }
        });
    }

    @Override
    public void onSuccess(String tag, ItemMeta result) {
        // The dialog is dismissed for every tag, before any branch can return.
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
        if (TextUtils.equals(CODE_TAG, tag)) {
            ToastUtils.showShortToast(getContext(), R.string.login_input_code_send);
            lastCodeTime = System.currentTimeMillis();
            // Clearing any pending tick first keeps a second successful send from running two
            // countdown chains.
            countdownHandler.removeMessages(COUNTDOWN_WHAT);
            countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000);
        } else if (TextUtils.equals(LOGIN_TAG, tag)) {
            loginResult = (UserProfile) result.getPayload();
            // A login with no authorization is treated as a failure, and nothing is saved.
            if (TextUtils.isEmpty(loginResult.getAuthorization())) {
                ToastUtils.showShortToast(getContext(), R.string.login_toast_login_failure);
                return;
            }
            AccountManager.getInstance().saveLoginUser(loginResult);
            if (ApiEndpoints.isApiEnabled()) {
                requestUserInfo();
            } else {
                MainActivity.launch(getActivity());
                finishHostActivity();
            }
        } else if (TextUtils.equals(INFO_TAG, tag)) {
            ToastUtils.showShortToast(getContext(), R.string.operation_success);
            UserProfile user = (UserProfile) result.getPayload();
            // The saved profile carries the token from the login response.
            user.setAccessToken(loginResult.accessToken);
            AccountManager.getInstance().saveRemoteUser(user);
            MainActivity.launch(getActivity());
            finishHostActivity();
        } else {
            super.onSuccess(tag, result);
        }
    }

    @Override
    public void onError(String tag, AimeeError error) {
        if (progressDialog != null) {
            progressDialog.dismissLoading();
        }
        if (TextUtils.equals(CODE_TAG, tag)) {
            // A failed code request restores the button at once, since no countdown was started.
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.login_button_code);
            ToastUtils.showShortToast(getContext(), R.string.login_toast_code_failure);
        } else if (TextUtils.equals(LOGIN_TAG, tag)) {
            String msg = error.getMessage();
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToast(getContext(), R.string.login_toast_login_failure);
            } else if (TextUtils.equals(msg, "Invalid credentials")) {
                ToastUtils.showShortToast(getContext(), R.string.login_toast_invalid_code);
            } else {
                ToastUtils.showShortToast(getContext(), error.getMessage());
            }
        } else if (TextUtils.equals(INFO_TAG, tag)) {
            // The login is saved; the main screen loads the profile again.
            ToastUtils.showShortToast(getContext(), error.getMessage());
            MainActivity.launch(getActivity());
            finishHostActivity();
        } else {
            super.onError(tag, error);
        }
    }

    @Override
    public void onDestroy() {
        if (countdownHandler != null) {
            // Stops a pending tick, so the handler does not update the button after the fragment
            // is gone.
            countdownHandler.removeMessages(COUNTDOWN_WHAT);
        }
        super.onDestroy();
    }

    /**
     * Returns true while the countdown should go on. The cast applies to the long difference
     * before the division. For example, 12,500 ms elapsed gives sec 12, so the button shows "48".
     * After 60,000 ms the button is re-enabled and the countdown ends.
     */
    private boolean updateCountdown() {
        if (lastCodeTime <= 0) {
            getCodeButton.setText(R.string.login_button_code);
            return false;
        }
        int sec = (int) (System.currentTimeMillis() - lastCodeTime) / 1000;
        if (sec >= 60) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(R.string.login_button_code);
            return false;
        }
        getCodeButton.setText(Math.max(60 - sec, 0) + "");
        return true;
    }

    /**
     * Builds a new profile request on each call. The result arrives under INFO_TAG.
     */
    public void requestUserInfo() {
        infoBusiness.setDataSource(new
                RemotePageLoader(ApiRequests.getUserInfo()));
        infoBusiness.refresh();
    }
}
