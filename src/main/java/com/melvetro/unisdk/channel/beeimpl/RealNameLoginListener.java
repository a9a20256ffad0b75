/*
 * After any real-name result, shows the loading dialog, stamps the start time and posts the stored
 * uid and token to the login-check endpoint under loginTaskId. The reply therefore runs the full
 * login branch of BeeChannelImpl.onWebTaskFinish, including the login result and the age check.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.CommonLoadingDialog;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.jz.listeners.BeeRealNameListener;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class RealNameLoginListener implements BeeRealNameListener {
	/**
	 * The channel is reached through this callback's listener field when the result arrives.
	 */
	final RealNameLoginCallback callback;

	RealNameLoginListener(RealNameLoginCallback callback) {
		this.callback = callback;
	}

	/**
	 * status and msg are ignored; the check is sent for every result.
	 */
	@Override
	public void onRealNameFinished(int status, String msg) {
		BeeChannelImpl channel = callback.listener.channel;
		CommonLoadingDialog.getInstance(BeeChannelImpl.activity).show();
		// Read by onWebTaskFinish to log how long the check took.
		channel.verifyStartTime = new Date().getTime();
		UniSdkLog.i(channel.logTag, "verifyLogin startTime: " + channel.verifyStartTime);
		/**
		 * 开始后调用 sdk 服务器
		 */
		final WebTask request = new WebTask(BeeChannelImpl.activity, channel, ChannelConstants.loginTaskId);
		Map<String, String> params = new HashMap<>();
		params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		params.put("uid", channel.uid);
		params.put("token", channel.token);
		try {
			request.addPart(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.execute(new String[]{ChannelConstants.loginCheckUrl });
	}
}
