package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * The minors' play-time limit: once the time given to start has passed, the listener is called on
 * the main thread. A new start replaces the one running.
 */
public final class UniSdkOnlineManager {
	public interface OnlineTimeListener {
		void onTimeUp(Activity activity, String uid);
	}

	private static UniSdkOnlineManager instance = null;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending = null;

	private UniSdkOnlineManager() {
	}

	public static UniSdkOnlineManager getInstance() {
		if (instance == null) {
			instance = new UniSdkOnlineManager();
		}
		return instance;
	}

	public void start(final Activity activity, final String uid, int millis, final OnlineTimeListener listener) {
		if (pending != null) {
			handler.removeCallbacks(pending);
		}
		UniSdkLog.i("UniSdkOnlineManager", "防沉迷计时开始: " + uid + " " + millis + "ms");
		pending = new Runnable() {
			@Override
			public void run() {
				pending = null;
				listener.onTimeUp(activity, uid);
			}
		};
		handler.postDelayed(pending, millis);
	}
}
