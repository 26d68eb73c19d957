/*
 * Runs tabbed screens whose tabs are child activities kept by a LocalActivityManager. The manager
 * is created and given the saved child states in onCreate, handed to the TabHost in setupWindow,
 * and then forwarded each resume, pause, stop and destroy, while onSaveInstanceState stores the
 * child states under STATES_KEY.
 */
package com.callevex.happy.ui.activity;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

public abstract class HappyTabActivity extends HappyDarkActivity {
  /**
   * Bundle key under which the child activity states are saved and read back.
   */
  private static final String STATES_KEY = "android:states";

  private LocalActivityManager localActivityManager;
  private TabHost tabHost;
  private TabWidget tabWidget;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Built before super.onCreate so it already exists if the base class reaches setupWindow,
    // which passes it to tabHost.setup; the true flag keeps only one child activity resumed at a
    // time.
    localActivityManager = new LocalActivityManager(this, true);
    Bundle state = null;
    if (savedInstanceState != null) {
      state = savedInstanceState.getBundle(STATES_KEY);
    }
    localActivityManager.dispatchCreate(state);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void setupWindow() {
    super.setupWindow();
    // The content layout must contain views with the ids android.R.id.tabhost and
    // android.R.id.tabs; a missing tabhost leaves tabHost null, and setup then fails.
    tabHost = (TabHost) findViewById(android.R.id.tabhost);
    tabWidget = (TabWidget) findViewById(android.R.id.tabs);
    tabHost.setup(localActivityManager);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBundle(STATES_KEY, localActivityManager.saveInstanceState());
  }

  @Override
  public void onResume() {
    super.onResume();
    localActivityManager.dispatchResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    // isFinishing tells the manager whether the children are pausing for good.
    localActivityManager.dispatchPause(isFinishing());
  }

  @Override
  public void onStop() {
    super.onStop();
    localActivityManager.dispatchStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    localActivityManager.dispatchDestroy(isFinishing());
  }

  protected TabHost getTabHost() {
    return tabHost;
  }

  protected TabWidget getTabWidget() {
    return tabWidget;
  }
}
