package com.melvetro.unisdk.channel.beeimpl;

import com.fengguo.jz.platform.BeeSdkBaseTransit;

/**
 * Opens the Bee real-name step after a login. Its listener sends the login check.
 */
final class RealNameLoginCallback implements Runnable {
	final ChannelLoginListener listener;

	RealNameLoginCallback(ChannelLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		BeeSdkBaseTransit.getInstance().showRealNameAuth(new RealNameLoginListener(this));
	}
}
