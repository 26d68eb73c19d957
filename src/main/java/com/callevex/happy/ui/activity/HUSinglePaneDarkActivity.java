/*
 * Base for single-pane screens that use the dark empty single-pane layout and switch the status
 * bar to dark mode after the window is set up.
 */
package com.callevex.happy.ui.activity;

import com.github.norderel.android.aimee.app.AimeeSinglePaneActivity;
import com.callevex.happy.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class HUSinglePaneDarkActivity extends AimeeSinglePaneActivity {

    @Override
    protected void setupWindow() {
        super.setupWindow();
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singlepane_empty_dark;
    }
}
