package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.aa;
import com.github.norderel.android.hera.c;
import com.github.norderel.android.hera.g;
import com.github.norderel.android.hera.h;
import com.github.norderel.android.hera.i;
import com.github.norderel.android.hera.j;
import com.callevex.happy.ui.fragment.LoginFragment;

import java.util.List;

public class LoginActivity extends HUSinglePaneFullscreenActivity {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, LoginActivity.class));
  }

  @Override
  protected AimeeFragment d() {
    return new LoginFragment();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    aa.a(View.GONE, new View[]{getTopBar()});
    // Runs on every onCreate, including recreation after a configuration change.
    requestPermissions();
  }

  /**
   * Passes READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE. The early return
   * skips all of them.
   */
  private void requestPermissions() {
    if (c.a()) {
      return;
    }
    c.a(this, new g() {
      @Override
      public void a(j batch) {
        // This path names READ_PHONE_STATE only, without the storage permissions.
        c.a(LoginActivity.this,
                "android.permission.READ_PHONE_STATE");
      }

      @Override
      public void a(List<i> deniedList, h once) {
        once.a();
      }
    }, "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE");
  }
}
