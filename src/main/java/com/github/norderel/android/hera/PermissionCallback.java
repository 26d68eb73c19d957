/*
 * Receives a dispatched PermissionBatch through onBatch. onRationale hands over a PermissionOnce
 * whose allow or deny continues or aborts the request.
 */
package com.github.norderel.android.hera;

import java.util.List;

/**
 * PermissionOnce ignores every call after the first, so calling both allow and deny acts only on
 * whichever came first.
 */
public interface PermissionCallback {

	/**
	 * called with the dispatched result of a batch of permission requests
	 * 
	 * @param batch
	 *            the dispatched {@link PermissionBatch} result
	 */
	void onBatch(PermissionBatch batch);

	/**
	 * called when a rationale should be shown for the requested permissions
	 * 
	 * <p>
	 * It must call one of {@link PermissionOnce#allow()} or
	 * {@link PermissionOnce#deny()} to continue or abort the permission request
	 * 
	 * @param once
	 *            the callback to continue the permission request
	 * @param permissions
	 *            the permissions needing a rationale
	 */
	void onRationale(List<PermissionName> permissions, PermissionOnce once);
}
