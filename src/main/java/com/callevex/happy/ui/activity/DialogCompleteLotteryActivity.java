/*
 * Hosts DialogCompleteLotteryFragment in a fullscreen single pane with the top bar hidden. It can
 * be opened for a result from a Fragment, with a Bundle of arguments and request code 1001, or
 * plainly from a Context without extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.DialogCompleteLotteryFragment;
import com.callevex.happy.util.CommonUtils;

public class DialogCompleteLotteryActivity extends HUSinglePaneFullscreenActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new DialogCompleteLotteryFragment();
    }

    /**
     * The calling fragment must check request code 1001 in its result handling to tell this
     * screen's result apart from others.
     */
    public static void launch(Fragment fragment, Bundle bundle) {
        CommonUtils.startActivityForResult(fragment, DialogCompleteLotteryActivity.class, bundle, 1001);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DialogCompleteLotteryActivity.class));
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden after super.onCreate, so only the fragment's content shows.
        AimeeViews.setVisibility(View.GONE, getTopBar());

    }
}
