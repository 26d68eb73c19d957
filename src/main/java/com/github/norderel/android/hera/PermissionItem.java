/*
 * Immutable pairing of a permission name with an enabled flag. The String constructor wraps the
 * name in a new PermissionName, so both constructors end in the same state.
 */
package com.github.norderel.android.hera;

public class PermissionItem {

	private final PermissionName permission;

	private final boolean enabled;

	public PermissionItem(PermissionName permission, boolean enabled) {
		this.permission = permission;
		this.enabled = enabled;
	}

	public PermissionItem(String permissionName, boolean enabled) {
		this.permission = new PermissionName(permissionName);
		this.enabled = enabled;
	}

	public PermissionName getPermission() {
		return permission;
	}

	/**
	 * Forwards to PermissionName.getName.
	 */
	public String getPermissionName() {
		return permission.getName();
	}

	// whether this permission item is enabled
	public boolean isEnabled() {
		return enabled;
	}
}
