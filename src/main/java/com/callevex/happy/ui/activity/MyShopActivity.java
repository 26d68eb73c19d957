/*
 * Shows MyShopFragment in a dark single-pane activity. The top bar gets a fixed title and a back
 * button, and launch opens the screen with no extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.MyShopFragment;

/**
 * 我的兑换奖品
 */
public class MyShopActivity extends HappySinglePaneDarkActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new MyShopFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyShopActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both top bar calls come after super.onCreate, and the back button is added to the left
        // side.
        getTopBar().setTitle("\u5151\u6362\u8fdb\u5ea6");
        getTopBar().addLeftBackImageButton();
    }
}
