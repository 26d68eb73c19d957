/*
 * Opens a single-pane light screen that hosts AgreementFragment under a top bar with a back button
 * and a fixed title.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.AgreementFragment;

public class AgreementActivity extends HappySinglePaneLightActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new AgreementFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().addLeftBackImageButton();
        getTopBar().setTitle("用户协议");
    }

    /**
     * Starts the screen with a bare explicit intent, so no extras reach the fragment.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AgreementActivity.class));
    }
}
