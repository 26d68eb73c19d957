/*
 * Shows ShareFragment in a light single-pane activity with a back button and a title. launch
 * starts it with no extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.ShareFragment;

public class ShareActivity extends HappySinglePaneLightActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new ShareFragment();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addLeftBackImageButton returns the new button, which is made visible straight away
        // before the title is set.
        getTopBar().addLeftBackImageButton().setVisibility(View.VISIBLE);
        getTopBar().setTitle("\u9080\u8bf7\u597d\u53cb");
    }
}
