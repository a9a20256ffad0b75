/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks each permission asked for with the activity, and tells the callback which are granted
 * and which denied.
 */
public final class XXPermissions {
	private final Activity activity;
	private final List<String> permissions = new ArrayList<String>();

	private XXPermissions(Activity activity) {
		this.activity = activity;
	}

	public static XXPermissions with(Activity activity) {
		return new XXPermissions(activity);
	}

	public XXPermissions permission(String permission) {
		permissions.add(permission);
		return this;
	}

	public void request(OnPermissionCallback callback) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (String permission : permissions) {
			boolean ok = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
			(ok ? granted : denied).add(permission);
		}
		if (!granted.isEmpty()) {
			callback.onGranted(granted, denied.isEmpty());
		}
		if (!denied.isEmpty()) {
			callback.onDenied(denied, false);
		}
	}
}
