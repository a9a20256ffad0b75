package com.melvetro.unisdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The spinner shown while a request to the SDK server is under way. One is shared per activity.
 */
public final class CommonLoadingDialog extends Dialog {
	private static CommonLoadingDialog instance = null;

	private CommonLoadingDialog(Activity activity) {
		super(activity);
		setCancelable(false);
		setContentView(new ProgressBar(activity));
	}

	public static CommonLoadingDialog getInstance(Activity activity) {
		if (instance == null || instance.getOwnerActivity() != activity) {
			instance = new CommonLoadingDialog(activity);
			instance.setOwnerActivity(activity);
		}
		return instance;
	}
}
