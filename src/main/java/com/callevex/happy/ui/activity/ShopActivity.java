/*
 * Shows ShopFragment in a dark single-pane activity. Its top bar gets a fixed title and a back
 * button, and launch opens it with no extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.ShopFragment;

/**
 * 兑换商城
 */
public class ShopActivity extends HappySinglePaneDarkActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new ShopFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShopActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both top bar calls come after super.onCreate; the title is set before the back button is
        // added.
        getTopBar().setTitle("\u5151\u6362\u5546\u57ce");
        getTopBar().addLeftBackImageButton();
    }
}
