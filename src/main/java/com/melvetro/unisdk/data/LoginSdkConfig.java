package com.melvetro.unisdk.data;

/**
 * The "login" section of the config file: the channel's app and game ids. Its values are Strings.
 */
public final class LoginSdkConfig extends SdkConfig {
	private static LoginSdkConfig instance = null;

	private LoginSdkConfig() {
	}

	public static LoginSdkConfig getInstance() {
		if (instance == null) {
			instance = new LoginSdkConfig();
		}
		return instance;
	}
}
