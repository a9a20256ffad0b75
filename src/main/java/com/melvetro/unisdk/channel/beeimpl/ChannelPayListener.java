package com.melvetro.unisdk.channel.beeimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.fengguo.jz.listeners.BeePayListener;

/**
 * The Bee pay result, handed on to the game with the order id.
 */
final class ChannelPayListener implements BeePayListener {
	final BeeChannelImpl channel;

	ChannelPayListener(BeeChannelImpl beeChannelImpl) {
		this.channel = beeChannelImpl;
	}

	@Override
	public void onPaySuccess(String orderId) {
		UniSdkLog.i(channel.logTag, "bee pay success: " + orderId);
		UniListenerManager.getInstance().CallPayResult("pay success", UniErrCode.COMMON_SUCCESS, orderId);
	}

	@Override
	public void onPayFailed(String orderId, String msg) {
		UniSdkLog.e(channel.logTag, "bee pay failed: " + orderId + " " + msg);
		UniListenerManager.getInstance().CallPayResult(msg, UniErrCode.PAY_FAILED, orderId);
	}
}
