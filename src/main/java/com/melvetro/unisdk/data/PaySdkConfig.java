package com.melvetro.unisdk.data;

/**
 * The "pay" section of the config file, such as the channel's notify_url.
 */
public final class PaySdkConfig extends SdkConfig {
	private static PaySdkConfig instance = null;

	private PaySdkConfig() {
	}

	public static PaySdkConfig getInstance() {
		if (instance == null) {
			instance = new PaySdkConfig();
		}
		return instance;
	}
}
