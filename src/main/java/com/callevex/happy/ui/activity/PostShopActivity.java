/*
 * Shows PostShopFragment in a light single-pane activity, with a title and a back button. launch
 * passes a caller-built Bundle through to the new activity as intent extras.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.callevex.happy.ui.fragment.PostShopFragment;

public class PostShopActivity extends HappySinglePaneLightActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new PostShopFragment();
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PostShopActivity.class);
        // Every entry of the given Bundle is copied into the intent, so the started activity
        // receives exactly the keys the caller put in.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTopBar().setTitle("\u63d0\u4ea4\u4fe1\u606f");
        getTopBar().addLeftBackImageButton();
    }
}
