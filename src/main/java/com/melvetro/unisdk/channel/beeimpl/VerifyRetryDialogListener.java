/*
 * Backs the retry dialog that onWebTaskFinish shows when a login check returns an empty reply.
 * Confirming resends the same check under loginTaskId, so another empty reply shows the dialog
 * again. Cancelling does nothing.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.CommonDialog;
import com.melvetro.unisdk.utils.CommonLoadingDialog;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class VerifyRetryDialogListener implements CommonDialog.OnCommonDialogClickListener {
	final BeeChannelImpl channel;

	VerifyRetryDialogListener(BeeChannelImpl beeChannelImpl) {
		this.channel = beeChannelImpl;
	}

	@Override
	public void confirm() {
		// The loading dialog stays up until onWebTaskFinish dismisses it on the next reply.
		CommonLoadingDialog.getInstance(BeeChannelImpl.activity).show();
		channel.verifyStartTime = new Date().getTime();
		UniSdkLog.i(channel.logTag, "verifyLogin startTime: " + channel.verifyStartTime);
		/**
		 * 开始后调用 sdk 服务器
		 */
		final WebTask request = new WebTask(BeeChannelImpl.activity, channel, ChannelConstants.loginTaskId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		// Resends the channel's current uid and token.
		params.put("uid", channel.uid);
		params.put("token", channel.token);
		try {
			request.addPart(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.execute(new String[] { ChannelConstants.loginCheckUrl });
	}

	/**
	 * Cancelling leaves the login unfinished, and no failure is reported to the game from here.
	 */
	@Override
	public void cancel() {
	}
}
