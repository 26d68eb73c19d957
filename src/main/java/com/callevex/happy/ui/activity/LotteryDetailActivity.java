/*
 * Shows LotteryDetailFragment fullscreen with a hidden top bar and a translucent status bar, and
 * keeps the user on the screen until both scratch areas of the fragment are scratched. It opens
 * either for a result from a Fragment with request code 2000 or from a Context, both passing a
 * Bundle through CommonUtils.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.LotteryDetailFragment;
import com.callevex.happy.util.ToastHelper;
import com.callevex.happy.util.CommonUtils;

public class LotteryDetailActivity extends HUSinglePaneFullscreenActivity {
    private LotteryDetailFragment lotteryDetailFragment;

    @Override
    protected AimeeFragment createFragment() {
        lotteryDetailFragment = new LotteryDetailFragment();
        return lotteryDetailFragment;
    }

    public static void launch(Fragment fragment, Bundle bundle) {
        // A caller expecting a result must match request code 2000 in its result handling.
        CommonUtils.startActivityForResult(fragment, LotteryDetailActivity.class, bundle, 2000);
    }

    public static void launch(Context context, Bundle bundle) {
        CommonUtils.startActivity(context, LotteryDetailActivity.class, bundle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createFragment is skipped on recreation: the restored fragment comes from the base class.
        lotteryDetailFragment = (LotteryDetailFragment) getFragment();
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        AimeeViews.setVisibility(View.GONE, getTopBar());
        this.getTopBar().setVisibility(View.GONE);
        translucentStatusBar();

        getTopBar().setTitle("测试下哈");
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when mainScratched and upScratched are both true; if either
        // is false it shows a short toast and stays, so having only the main area scratched still
        // keeps the user here.
        if (lotteryDetailFragment.mainScratched && lotteryDetailFragment.upScratched) {
            super.onBackPressed();
        } else {
            ToastHelper.showShortToast(this, "还有大奖没刮呢！！！");
        }
    }
}
