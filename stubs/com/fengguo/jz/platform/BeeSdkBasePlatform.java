/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.platform;

import android.app.Activity;
import android.util.Log;

import java.util.List;

/**
 * The float button and its menu: this stand-in keeps their state and logs it.
 */
public final class BeeSdkBasePlatform {
	private static final String TAG = "BeeSdkBasePlatform";
	private static final BeeSdkBasePlatform INSTANCE = new BeeSdkBasePlatform();
	private List<Integer> meanList;
	private boolean floatBtnShown = false;

	public static BeeSdkBasePlatform getInstance() {
		return INSTANCE;
	}

	public void setMeanList(List<Integer> meanList) {
		this.meanList = meanList;
		Log.i(TAG, "setMeanList " + meanList);
	}

	public void showFloatBtn(Activity activity) {
		floatBtnShown = true;
		Log.i(TAG, "showFloatBtn " + floatBtnShown + " menu " + meanList);
	}

	public void hideFloatBtn(Activity activity) {
		floatBtnShown = false;
		Log.i(TAG, "hideFloatBtn " + floatBtnShown);
	}
}
