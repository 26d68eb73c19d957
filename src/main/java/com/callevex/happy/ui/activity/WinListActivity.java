/*
 * Shows WinListFragment in a dark single-pane activity with a fixed title and a back button.
 * launch opens it without extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.WinListFragment;

/**
 * 中奖公示
 */
public class WinListActivity extends HappySinglePaneDarkActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new WinListFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WinListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both top bar calls come after super.onCreate, so they act on the bar the base class has
        // already set up.
        getTopBar().setTitle("\u4e2d\u5956\u516c\u793a");
        getTopBar().addLeftBackImageButton();
    }
}
