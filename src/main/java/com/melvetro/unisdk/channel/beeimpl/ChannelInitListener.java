package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeeInitListener;

/**
 * The Bee SDK's init result, handed on to the game.
 */
final class ChannelInitListener implements BeeInitListener {
	final BeeChannelImpl channel;

	ChannelInitListener(BeeChannelImpl beeChannelImpl) {
		this.channel = beeChannelImpl;
	}

	@Override
	public void onInitSuccess() {
		BeeChannelImpl.initFinished = true;
		UniSdkLog.i(channel.logTag, "bee init success");
		UniListenerManager.getInstance().CallInitResult("bee init success", UniErrCode.COMMON_SUCCESS);
	}

	@Override
	public void onInitFailed(String msg) {
		BeeChannelImpl.initFinished = false;
		UniSdkLog.e(channel.logTag, "bee init failed: " + msg);
		UniListenerManager.getInstance().CallInitResult(msg, UniErrCode.PLATFORM_INIT_ERR);
	}
}
