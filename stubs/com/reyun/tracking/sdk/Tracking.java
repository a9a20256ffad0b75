/* Stand-in for the Reyun tracking SDK, which cannot be had here: a small working replacement. */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app key and channel given at init, and records each event as a log line, also kept in
 * events. Every call but init throws IllegalStateException before init.
 */
public final class Tracking {
	private static final String TAG = "Tracking";
	public static final List<String> events = new ArrayList<String>();
	private static Application app;
	private static String appKey;
	private static String channelId;

	private Tracking() {
	}

	public static void initWithKeyAndChannelId(Application application, String key, String channel) {
		app = application;
		appKey = key;
		channelId = channel;
		record("init key=" + key + " channel=" + channel);
	}

	public static String getDeviceId() {
		checkInit();
		return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void setRegisterWithAccountID(String accountId) {
		checkInit();
		record("register " + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		checkInit();
		record("login " + accountId);
	}

	public static void setOrder(String orderId, String currencyType, float amount) {
		checkInit();
		record("order " + orderId + " " + currencyType + " " + amount);
	}

	public static void exitSdk() {
		checkInit();
		record("exit");
	}

	private static void checkInit() {
		if (app == null) {
			throw new IllegalStateException("Tracking is not initialised");
		}
	}

	private static void record(String event) {
		String line = "[" + appKey + "/" + channelId + "] " + event;
		events.add(line);
		Log.i(TAG, line);
	}
}
