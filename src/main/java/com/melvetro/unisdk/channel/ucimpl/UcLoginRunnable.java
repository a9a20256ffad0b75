package com.melvetro.unisdk.channel.ucimpl;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

/**
 * Opens the UC login on the UI thread. The result comes back through the wrapper's event receiver.
 */
final class UcLoginRunnable implements Runnable {
	final UcSdkWrapper wrapper;

	UcLoginRunnable(UcSdkWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void run() {
		try {
			UCGameSdk.defaultSdk().login(wrapper.activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}
}
