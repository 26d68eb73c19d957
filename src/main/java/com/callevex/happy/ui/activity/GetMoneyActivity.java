/*
 * Shows GetMoneyFragment fullscreen with a dark status bar and a top bar carrying a title, a back
 * button and a right text button. Tapping that button opens tipInfoDialog, a message dialog whose
 * one action just dismisses it.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.R;
import com.callevex.happy.ui.fragment.GetMoneyFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class GetMoneyActivity extends HUSinglePaneFullscreenActivity {

    @Override
    protected AimeeFragment createFragment() {
        return new GetMoneyFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, GetMoneyActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode();

        getTopBar().setTitle("我要提现");
        getTopBar().addLeftBackImageButton();
        // The button is registered under R.id.top_bar_right_text, and its click uses the clicked
        // view's context to build the dialog.
        View button = getTopBar().addRightTextButton("提现说明", R.id.top_bar_right_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipInfoDialog(v.getContext());
            }
        });
    }

    /**
     * Builds the dialog from string resources for its title, message and button label; the confirm
     * action is its only button and does nothing but dismiss.
     */
    public void tipInfoDialog(Context context) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(R.string.get_money_title);
        builder.setMessage(R.string.get_money_info);
        builder.addAction(R.string.confirm_button, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
