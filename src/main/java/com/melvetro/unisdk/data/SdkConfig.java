package com.melvetro.unisdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * One section of the config file, which UniSdkManager.init reads into the map.
 */
public class SdkConfig {
	private final Map<String, Object> map = new HashMap<String, Object>();

	public Map<String, Object> getMap() {
		return map;
	}

	public String getData(String key, String defaultValue) {
		Object value = map.get(key);
		return value == null ? defaultValue : value.toString();
	}
}
