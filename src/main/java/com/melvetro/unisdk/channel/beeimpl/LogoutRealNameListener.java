/*
 * Acts on a real-name result for the channel held by an OnlineLimitListener. Status 1 reports a
 * successful logout to the game, and any other status sends the login check again. That check uses
 * loginTaskId, so its reply runs the full login branch of BeeChannelImpl.onWebTaskFinish.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.CommonLoadingDialog;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.jz.listeners.BeeRealNameListener;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class LogoutRealNameListener implements BeeRealNameListener {
	/**
	 * Only its channel field is used, to reach the shared BeeChannelImpl state.
	 */
	final OnlineLimitListener listener;

	LogoutRealNameListener(OnlineLimitListener listener) {
		this.listener = listener;
	}

	public void onRealNameFinished(int status, String msg) {
			// Only status 1 ends in logout; every other value, failures included, goes on to a new
			// login check.
			if (status == 1) {
				UniListenerManager.getInstance().CallLogoutResult("logout Success",
						UniErrCode.COMMON_SUCCESS);
			} else {
				// Shown here and dismissed in onWebTaskFinish when the reply arrives.
				CommonLoadingDialog.getInstance(BeeChannelImpl.activity).show();
				listener.channel.verifyStartTime = new Date().getTime();
				UniSdkLog.i(listener.channel.logTag, "verifyLogin startTime: " + listener.channel.verifyStartTime);
				/**
				 * 开始后调用 sdk 服务器
				 */
				final WebTask request = new WebTask(BeeChannelImpl.activity, listener.channel, ChannelConstants.loginTaskId);
				Map<String,String> params = new HashMap<String, String>();
				params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
				Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
				params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
				Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
				// uid and token are read from the channel at send time, so the latest values go
				// out.
				params.put("uid", listener.channel.uid);
				params.put("token", listener.channel.token);
				try {
					request.addPart(params);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				request.execute(new String[] { ChannelConstants.loginCheckUrl });
			}
	}
}
