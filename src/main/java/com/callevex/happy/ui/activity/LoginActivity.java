/*
 * Shows LoginFragment fullscreen with the top bar hidden and, on each creation, asks for
 * phone-state and storage permissions through PermissionManager unless it says to skip. The
 * request runs after the view setup in onCreate; its callback asks for phone state again in
 * onBatch and lets the rationale step proceed.
 */
package com.callevex.happy.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.github.norderel.android.hera.PermissionBatch;
import com.github.norderel.android.hera.PermissionCallback;
import com.github.norderel.android.hera.PermissionManager;
import com.github.norderel.android.hera.PermissionName;
import com.github.norderel.android.hera.PermissionOnce;
import com.callevex.happy.ui.fragment.LoginFragment;

import java.util.List;

public class LoginActivity extends HUSinglePaneFullscreenActivity {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, LoginActivity.class));
  }

  @Override
  protected AimeeFragment createFragment() {
    return new LoginFragment();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AimeeViews.setVisibility(View.GONE, getTopBar());
    requestPermissions();
  }

  private void requestPermissions() {
    if (PermissionManager.shouldSkip()) {
      return;
    }
    // READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE form the batch, and
    // onBatch then asks again for READ_PHONE_STATE alone.
    PermissionManager.request(this, new PermissionCallback() {
      @Override
      public void onBatch(PermissionBatch batch) {
        PermissionManager.requestPermission(LoginActivity.this,
                Manifest.permission.READ_PHONE_STATE);
      }

      @Override
      public void onRationale(List<PermissionName> deniedList, PermissionOnce once) {
        // Calls allow without a prompt of its own, whatever permissions are in deniedList.
        once.allow();
      }
    }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE);
  }
}
