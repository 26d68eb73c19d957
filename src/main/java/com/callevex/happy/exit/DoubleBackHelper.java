package com.callevex.happy.exit;

import com.github.norderel.android.aimee.app.toast.Toaster;
import com.callevex.happy.HappyApplication;
import com.callevex.happy.R;

public class DoubleBackHelper {
  private long lastBackPressTime;

  // True when back was pressed again within 3 seconds; otherwise shows a hint toast.
  public boolean isDoubleBackPress() {
    // Zero means there was no earlier press. The window is inclusive, so a gap of exactly 3000 ms
    // still counts as a double press.
    if (lastBackPressTime != 0
        && (System.currentTimeMillis() - lastBackPressTime <= 3000)) {
      return true;
    }
    // A press outside the window starts a new window instead of exiting.
    lastBackPressTime = System.currentTimeMillis();
    Toaster.showResource(HappyApplication.getInstance(), R.string.toast_exit_press_back_again);
    return false;
  }
}
