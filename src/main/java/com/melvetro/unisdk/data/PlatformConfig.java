package com.melvetro.unisdk.data;

/**
 * The "platform" section of the config file: game, channel and report settings.
 */
public final class PlatformConfig extends SdkConfig {
	private static PlatformConfig instance = null;

	private PlatformConfig() {
	}

	public static PlatformConfig getInstance() {
		if (instance == null) {
			instance = new PlatformConfig();
		}
		return instance;
	}
}
