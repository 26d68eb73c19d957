/*
 * Immutable reference to a requested permission, held in PermissionBatch refs. It follows the
 * PermissionItem constructor pattern but has no enabled flag.
 */
package com.github.norderel.android.hera;

public class PermissionRef {
	private final PermissionName permission;

	public PermissionRef(PermissionName permission) {
		this.permission = permission;
	}

	public PermissionRef(String permissionName) {
		this.permission = new PermissionName(permissionName);
	}

	public PermissionName getPermission() {
		return permission;
	}

	public String getPermissionName() {
		return permission.getName();
	}
}
