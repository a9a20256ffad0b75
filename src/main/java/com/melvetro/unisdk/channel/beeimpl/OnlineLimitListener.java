package com.melvetro.unisdk.channel.beeimpl;

import android.app.Activity;

import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.platform.BeeSdkBaseTransit;

/**
 * A minor's play time is up: the Bee real-name step opens, and LogoutRealNameListener takes its
 * answer.
 */
final class OnlineLimitListener implements UniSdkOnlineManager.OnlineTimeListener {
	final BeeChannelImpl channel;

	OnlineLimitListener(BeeChannelImpl beeChannelImpl) {
		this.channel = beeChannelImpl;
	}

	@Override
	public void onTimeUp(Activity activity, String uid) {
		UniSdkLog.i(channel.logTag, "防沉迷时间到: " + uid);
		BeeSdkBaseTransit.getInstance().showRealNameAuth(new LogoutRealNameListener(this));
	}
}
