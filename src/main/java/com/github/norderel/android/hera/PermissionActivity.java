/*
 * Gives PermissionManager an Activity to work through. Creation and each new intent make it handle
 * the pending request. Permission results are split into granted and denied name lists and
 * dispatched, and activity results are forwarded unchanged.
 */
package com.github.norderel.android.hera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

public class PermissionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PermissionManager.handleRequest(this);
		// Touches pass through this window to whatever lies behind it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Runs again when a new intent reaches this existing instance, so each delivered intent is
		// handled.
		PermissionManager.handleRequest(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		PermissionLog.log("onRequestPermissionsResult");

		List<String> grantedPermission = new LinkedList<String>();
		List<String> deniedPermission = new LinkedList<String>();
		// permissions and grantResults are parallel arrays. Empty arrays still dispatch two empty
		// lists.
		for (int index = 0; index < permissions.length; index++) {
			String permission = permissions[index];

			// Only PERMISSION_DENIED counts as denied; any other result is treated as granted.
			if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
				deniedPermission.add(permission);
			} else {
				grantedPermission.add(permission);
			}
		}
		PermissionManager.dispatchResults(grantedPermission, deniedPermission);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		PermissionManager.handleActivityResult(requestCode, resultCode, data);
	}
}
