/*
 * Base activity that switches the status bar to dark mode right after the base window setup.
 */
package com.callevex.happy.ui.activity;

import com.github.norderel.android.aimee.app.AimeeActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public abstract class HappyDarkActivity extends AimeeActivity {

  @Override
  protected void setupWindow() {
    super.setupWindow();
    QMUIStatusBarHelper.setStatusBarDarkMode(this);
  }
}
