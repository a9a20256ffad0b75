/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.listeners;

public interface BeeInitListener {
	void onInitSuccess();

	void onInitFailed(String msg);
}
