/*
 * Settings screen with a link to the user agreement, a version row that shows the installed
 * version name and starts an update check on tap, and a logout button. Logout asks for
 * confirmation, then clears AccountManager, starts LoginActivity as a fresh task and closes the
 * host.
 */
package com.callevex.happy.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.norderel.android.aimee.business.BaseBusiness;
import com.github.norderel.android.aimee.util2.AppUtils;
import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.ui.activity.AgreementActivity;
import com.callevex.happy.ui.activity.LoginActivity;
import com.callevex.happy.util.AppUpdateManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SettingFragment extends HappyFragment {
    private TextView textOne, textTwo, textThree;
    private ImageView versionIcon;

    private BaseBusiness settingBusiness;

    @Override
    public void initViews(LayoutInflater inflater, View rootView) {
        super.initViews(inflater, rootView);
        rootView.findViewById(R.id.user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementActivity.launch(v.getContext());
            }
        });

        rootView.findViewById(R.id.logout_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        rootView.findViewById(R.id.setting_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateManager.getInstance().checkUpdate(getActivity());
            }
        });

        TextView versionText = (TextView) rootView.findViewById(R.id.app_version);
        // The version name is read at setup through AppUtils and shown next to the version row.
        versionText.setText(AppUtils.getVersionName(getContext()));

        rootView.findViewById(R.id.setting_version).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUpdateManager.getInstance().checkUpdate(getActivity());
            }
        });
    }

    public void showLogoutDialog() {
        final QMUIDialog.MessageDialogBuilder logoutDialog = new QMUIDialog.MessageDialogBuilder(getContext());
        logoutDialog.setTitle(R.string.tip_logout)
                .addAction(R.string.cancel_button, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.confirm_button, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Account data is cleared before the login screen starts, so it opens with
                        // no stored user.
                        AccountManager.getInstance().clear();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes all existing activities in the
                        // task, so Back cannot return to screens of the logged-out account.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finishHostActivity();
                    }
                })
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }
}
