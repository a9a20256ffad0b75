/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.platform;

/**
 * What the SDK server's config hands the Bee SDK at init: realSwitch 0 skips the real-name step.
 */
public class BeePlatformData {
	private int realSwitch;

	public int getRealSwitch() {
		return realSwitch;
	}

	public void setRealSwitch(int realSwitch) {
		this.realSwitch = realSwitch;
	}
}
