/*
 * Base for single-pane screens using the dark empty layout, with the status bar set to dark mode
 * once the base class has set up the window.
 */
package com.callevex.happy.ui.activity;

import com.github.norderel.android.aimee.app.AimeeSinglePaneActivity;
import com.callevex.happy.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class HappySinglePaneDarkActivity extends AimeeSinglePaneActivity {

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
