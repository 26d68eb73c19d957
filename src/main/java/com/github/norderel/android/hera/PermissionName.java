/*
 * Immutable wrapper around a permission string. There is no equals override, so two instances
 * holding the same name compare unequal.
 */
package com.github.norderel.android.hera;

public class PermissionName {

	private final String name;

	public PermissionName(String permissionName) {
		name = permissionName;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "Permission name: " + name;
	}
}
