/*
 * Keeps a FIFO queue of Request objects and a single currentRequest. startNext takes the next
 * request only when none is active, and finishRequest clears the active one and calls startNext
 * again, so requests run strictly one after another. PermissionActivity drives the dialog side
 * through handleRequest, handleActivityResult and dispatchResults, while notifyAllowed and
 * notifyDenied resume or end a request paused at onRationale. All state is static and shared by
 * every caller.
 */
package com.github.norderel.android.hera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.github.norderel.android.ghttp.internal.GhttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests, one at a time. The permissions not yet granted are asked for
 * through the transparent PermissionActivity (overlay and write-settings access through their
 * Settings screens), and the outcome of every requested permission reaches the caller's
 * PermissionCallback as one PermissionBatch. When the system wants a rationale shown first, the
 * callback's onRationale decides through PermissionOnce whether to go on.
 */
public final class PermissionManager {
	/**
	 * Shared by the Settings intents and by requestPermissions; handleActivityResult reacts only
	 * to this code.
	 */
	private static final int REQUEST_CODE = 1001;

	/**
	 * Requests waiting behind currentRequest, served oldest first by poll.
	 */
	private static final LinkedList<Request> pendingRequests = new LinkedList<Request>();
	/** the request being asked for; null when idle */
	private static Request currentRequest;
	/**
	 * The PermissionActivity now on screen. It is kept so that a Settings result can re-enter
	 * handleRequest and dispatchResults can finish it.
	 */
	private static Activity permissionActivity;

	private PermissionManager() {
	}

	public static void setDebug(boolean debug) {
		PermissionLog.setDebug(debug);
	}

	/**
	 * Below Android M every permission is granted at install time, so there is nothing to ask.
	 */
	public static boolean shouldSkip() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}

	/**
	 * @return PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED
	 */
	public static int checkPermission(Context context, String permission) {
		return GhttpUtils.checkPermission(context, permission);
	}

	/**
	 * Asks for the given permissions; callback may be null.
	 */
	public static void request(Activity activity, PermissionCallback callback, String... permissions) {
		PermissionLog.log("request " + Arrays.toString(permissions));
		pendingRequests.add(new Request(activity, callback, permissions));
		// Returns at once if another request is still active; this one then waits in the queue.
		startNext();
	}

	/**
	 * Asks for one permission without reporting back.
	 */
	public static void requestPermission(Activity activity, String permission) {
		request(activity, null, permission);
	}

	private static void startNext() {
		if (currentRequest != null || pendingRequests.isEmpty()) {
			return;
		}
		currentRequest = pendingRequests.poll();
		List<String> denied = getDenied(currentRequest);
		// Everything is already granted: the callback gets a batch at once, with every item
		// enabled through the checkPermission fallback in finishRequest.
		if (denied.isEmpty()) {
			finishRequest(Collections.<String>emptyList(), Collections.<String>emptyList());
			return;
		}
		List<PermissionName> rationale = new ArrayList<PermissionName>();
		for (String permission : denied) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(currentRequest.activity, permission)) {
				rationale.add(new PermissionName(permission));
			}
		}
		// Without a callback the rationale is skipped. With one, the request stays current and
		// blocks the queue until notifyAllowed or notifyDenied is called.
		if (!rationale.isEmpty() && currentRequest.callback != null) {
			currentRequest.callback.onRationale(rationale, new PermissionOnce());
		} else {
			startPermissionActivity();
		}
	}

	private static void startPermissionActivity() {
		currentRequest.activity.startActivity(new Intent(currentRequest.activity, PermissionActivity.class));
	}

	static void notifyAllowed() {
		if (currentRequest != null) {
			startPermissionActivity();
		}
	}

	static void notifyDenied() {
		if (currentRequest != null) {
			// Reports every permission still missing as denied; permissions already granted come
			// out enabled through the live check in finishRequest.
			finishRequest(Collections.<String>emptyList(), getDenied(currentRequest));
		}
	}

	/**
	 * Called by PermissionActivity when it is created or brought back: asks for the next missing
	 * permission of the current request.
	 */
	static void handleRequest(Activity activity) {
		permissionActivity = activity;
		// No active request, e.g. the activity was recreated after the request ended: it is closed
		// at once.
		if (currentRequest == null) {
			activity.finish();
			return;
		}
		List<String> normal = new ArrayList<String>();
		for (String permission : getDenied(currentRequest)) {
			if (isSettingsPermission(permission)) {
				// Set.add is false when the permission is already present, so each Settings screen
				// opens only once per request. E.g. with SYSTEM_ALERT_WINDOW and CAMERA missing,
				// the first call opens the overlay screen and returns; on the result, overlay is
				// skipped and CAMERA goes to requestPermissions.
				if (currentRequest.settingsAsked.add(permission)) {
					String action = Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
							? Settings.ACTION_MANAGE_OVERLAY_PERMISSION : Settings.ACTION_MANAGE_WRITE_SETTINGS;
					activity.startActivityForResult(new Intent(action, Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
					return;
				}
			} else {
				normal.add(permission);
			}
		}
		// Only Settings permissions were missing and each has been visited. The request ends with
		// empty lists, so finishRequest reads their real state through checkPermission.
		if (normal.isEmpty()) {
			dispatchResults(Collections.<String>emptyList(), Collections.<String>emptyList());
		} else {
			ActivityCompat.requestPermissions(activity, normal.toArray(new String[normal.size()]), REQUEST_CODE);
		}
	}

	/**
	 * resultCode and data are ignored; the permission state is read afresh by handleRequest.
	 */
	static void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE && permissionActivity != null) {
			handleRequest(permissionActivity);
		}
	}

	/**
	 * The system's answer for the permissions asked through PermissionActivity.
	 */
	static void dispatchResults(List<String> grantedPermissions, List<String> deniedPermissions) {
		// Finished and dropped before the callback, so the next request starts its own
		// PermissionActivity.
		if (permissionActivity != null) {
			permissionActivity.finish();
			permissionActivity = null;
		}
		if (currentRequest != null) {
			finishRequest(grantedPermissions, deniedPermissions);
		}
	}

	private static void finishRequest(List<String> grantedPermissions, List<String> deniedPermissions) {
		Request request = currentRequest;
		// Cleared before the callback, so a request() made inside onBatch starts right away
		// instead of waiting.
		currentRequest = null;
		PermissionBatch batch = new PermissionBatch();
		for (String permission : request.permissions) {
			// Enabled means reported granted, or not reported denied and granted now. E.g.
			// granted=[CAMERA] and denied=[] while LOCATION is already held: both are enabled. A
			// reported denial always wins over the live check.
			boolean enabled = grantedPermissions.contains(permission) || (!deniedPermissions.contains(permission)
					&& checkPermission(request.activity, permission) == PackageManager.PERMISSION_GRANTED);
			batch.addRef(new PermissionRef(permission));
			batch.addItem(new PermissionItem(permission, enabled));
		}
		PermissionLog.log("dispatch " + request.callback);
		if (request.callback != null) {
			request.callback.onBatch(batch);
		}
		startNext();
	}

	/**
	 * The request's permissions that are not granted right now, in the order given; duplicates are
	 * kept.
	 */
	private static List<String> getDenied(Request request) {
		List<String> denied = new ArrayList<String>();
		for (String permission : request.permissions) {
			if (checkPermission(request.activity, permission) != PackageManager.PERMISSION_GRANTED) {
				denied.add(permission);
			}
		}
		return denied;
	}

	private static boolean isSettingsPermission(String permission) {
		return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
				|| Manifest.permission.WRITE_SETTINGS.equals(permission);
	}

	private static final class Request {
		private final Activity activity;
		private final PermissionCallback callback;
		private final String[] permissions;
		/**
		 * Settings permissions already sent to their screen for this request.
		 */
		private final Set<String> settingsAsked = new HashSet<String>();

		Request(Activity activity, PermissionCallback callback, String[] permissions) {
			this.activity = activity;
			this.callback = callback;
			this.permissions = permissions;
		}
	}
}
