package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeeLoginListener;

/**
 * A Bee login keeps uid and token on the channel and goes on to the real-name step, which then
 * sends the login check.
 */
final class ChannelLoginListener implements BeeLoginListener {
	final BeeChannelImpl channel;

	ChannelLoginListener(BeeChannelImpl beeChannelImpl) {
		this.channel = beeChannelImpl;
	}

	@Override
	public void onLoginSuccess(String uid, String token) {
		UniSdkLog.i(channel.logTag, "bee login success: " + uid);
		channel.uid = uid;
		channel.token = token;
		BeeChannelImpl.activity.runOnUiThread(new RealNameLoginCallback(this));
	}

	@Override
	public void onLoginFailed(String msg) {
		UniSdkLog.e(channel.logTag, "bee login failed: " + msg);
		UniListenerManager.getInstance().CallLoginResult(msg, UniErrCode.LOGIN_RESULT_FAILED);
	}

	@Override
	public void onLogout() {
		channel.loggedIn = false;
		UniListenerManager.getInstance().CallLogoutResult("logout Success", UniErrCode.COMMON_SUCCESS);
	}
}
