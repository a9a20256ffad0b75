/*
 * After any real-name result, sends the stored uid and token to the login-check endpoint, but tags
 * the request with verifyTaskId. Its reply therefore goes to the verify branch of
 * BeeChannelImpl.onWebTaskFinish, which updates the uni user id and login flag without sending a
 * login result to the game.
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

final class RealNameVerifyListener implements BeeRealNameListener {
	/**
	 * The channel whose pay branch created this listener after an "age0_err" reply.
	 */
	final BeeChannelImpl channel;

	RealNameVerifyListener(BeeChannelImpl beeChannelImpl) {
		this.channel = beeChannelImpl;
	}

	public void onRealNameFinished(int status, String msg) {
		CommonLoadingDialog.getInstance(BeeChannelImpl.activity).show();
		channel.verifyStartTime = new Date().getTime();
		UniSdkLog.i(channel.logTag, "verifyLogin startTime: " + channel.verifyStartTime);
		/**
		 * 开始后调用 sdk 服务器
		 */
		final WebTask request = new WebTask(BeeChannelImpl.activity, channel, ChannelConstants.verifyTaskId);
		Map<String,String> params = new HashMap<String, String>();
		params.put("game_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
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
		request.execute(new String[]{ ChannelConstants.loginCheckUrl });
	}
}
