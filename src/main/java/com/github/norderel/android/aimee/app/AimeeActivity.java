/*
 * Base activity that fixes the order of page setup. The layout is set first, then the top bar is
 * looked up in it, then the setupWindow hook runs, so subclass code in setupWindow can already use
 * getTopBar. It also offers a status bar helper that depends on the Android version, and a helper
 * that turns an intent's extras into fragment arguments.
 */
package com.github.norderel.android.aimee.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Base activity: sets the content view from getLayoutId, finds the top bar (R.id.aimee_top_bar,
 * absent in some layouts) and then calls setupWindow.
 */
public abstract class AimeeActivity extends AppCompatActivity {

    private QMUITopBar topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the lookup below; findViewById would find nothing
        // otherwise.
        setContentView(getLayoutId());
        // If the layout has no view with this id, findViewById returns null and the cast keeps it
        // null.
        topBar = (QMUITopBar) findViewById(R.id.aimee_top_bar);
        setupWindow();
    }

    protected abstract int getLayoutId();

    /**
     * Called once the content view and the top bar are in place; subclasses style the window and
     * set up their views here.
     */
    protected void setupWindow() {
    }

    /**
     * Lets the content draw under a transparent status bar, for pages that pad their own header
     * by the status bar height.
     */
    protected void translucentStatusBar() {
        Window window = getWindow();
        // On Lollipop and later, the translucent flag is cleared and the window draws its own bar
        // background, so the bar can be painted fully transparent. The layout flags let the
        // content extend under it while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * null when the layout has no top bar.
     */
    public QMUITopBar getTopBar() {
        return topBar;
    }

    /**
     * The intent's extras as fragment arguments; an empty Bundle when there are none, never null.
     */
    protected static Bundle intentToFragmentArguments(Intent intent) {
        // A fresh Bundle is always created, so callers can add their own arguments without a null
        // check.
        Bundle arguments = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }
}
