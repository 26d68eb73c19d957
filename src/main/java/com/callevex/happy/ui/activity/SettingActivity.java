/*
 * Shows SettingFragment in a dark single-pane activity but switches the status bar to light mode.
 * The top bar gets a title, a back button and an extra left image button that has its own id.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.R;
import com.callevex.happy.ui.fragment.SettingFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class SettingActivity extends HappySinglePaneDarkActivity {

    @Override
    protected AimeeFragment createFragment() {
        return new SettingFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        // The call comes after super.setupWindow, so light mode replaces whatever status bar mode
        // the base class set.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set first, and then both left buttons are added in order.
        getTopBar().setTitle("\u8bbe\u7f6e");
        getTopBar().addLeftBackImageButton();
        // Called after addLeftBackImageButton, so this left image is added to a bar that already
        // has the back button.
        getTopBar().addLeftImageButton(R.drawable.alipay_icon, R.id.top_bar_left_image);
    }
}
