/*
 * Base for fullscreen single-pane screens: it supplies the fullscreen empty layout and leaves the
 * status bar mode to subclasses, which call setStatusBarDarkMode or setStatusBarLightMode
 * themselves.
 */
package com.callevex.happy.ui.activity;

import com.github.norderel.android.aimee.app.AimeeSinglePaneActivity;
import com.callevex.happy.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class HUSinglePaneFullscreenActivity extends AimeeSinglePaneActivity {

    @Override
    protected void setupWindow() {
        super.setupWindow();
    }

    public void setStatusBarDarkMode() {
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    public void setStatusBarLightMode() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singlepane_empty_fullscreen;
    }
}
