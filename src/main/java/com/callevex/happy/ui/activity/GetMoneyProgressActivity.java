/*
 * Hosts GetMoneyProgressFragment in a single-pane light activity with a back button and a title on
 * the top bar.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.GetMoneyProgressFragment;

public class GetMoneyProgressActivity extends HappySinglePaneLightActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new GetMoneyProgressFragment();
    }

    /**
     * Starts with no extras, so the fragment gets nothing from the intent.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, GetMoneyProgressActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back button view returned by addLeftBackImageButton is set visible explicitly,
        // whatever its starting visibility.
        getTopBar().addLeftBackImageButton().setVisibility(View.VISIBLE);
        getTopBar().setTitle("提现进度");
    }
}
