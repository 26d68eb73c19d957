/*
 * Shows CashRankFragment in a single-pane light activity whose top bar gets a title and a back
 * button; launch opens it from any Context with no extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.CashRankFragment;

public class CashRankActivity extends HappySinglePaneLightActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new CashRankFragment();
    }

    public static void launch(Context context){
        context.startActivity(new Intent(context, CashRankActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setTitle("排行榜");
        getTopBar().addLeftBackImageButton();
    }
}
