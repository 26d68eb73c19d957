/*
 * One-shot gate for a rationale prompt: the first call to allow or deny notifies
 * PermissionManager, and every later call does nothing.
 */
package com.github.norderel.android.hera;

public class PermissionOnce {
	private boolean done = false;

	/**
	 * Back to permission request
	 *
	 * only the first call of allow() or deny() takes effect
	 */
	public void allow() {
		if(!done) {
			PermissionManager.notifyAllowed();
			// done is set after notifying, so if the notify throws, a later call can try again.
			done = true;
		}
	}

	/**
	 * Aborts permission request
	 *
	 * only the first call of allow() or deny() takes effect
	 */
	public void deny() {
		if(!done) {
			PermissionManager.notifyDenied();
			done = true;
		}
	}
}
