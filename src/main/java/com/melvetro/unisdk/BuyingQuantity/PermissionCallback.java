package com.melvetro.unisdk.BuyingQuantity;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.permissions.OnPermissionCallback;

import java.util.List;

/**
 * The tracker starts once the permissions that UniThreeQuantityReport.init asks for are granted.
 */
final class PermissionCallback implements OnPermissionCallback {
	final UniThreeQuantityReport report;

	PermissionCallback(UniThreeQuantityReport report) {
		this.report = report;
	}

	@Override
	public void onGranted(List<String> permissions, boolean all) {
		if (all) {
			report.initTracking();
		}
	}

	@Override
	public void onDenied(List<String> permissions, boolean never) {
		UniSdkLog.e(UniThreeQuantityReport.TAG, "权限被拒绝: " + permissions);
	}
}
