/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.listeners;

/**
 * The real-name step's answer: status 0 verified, 1 the player logged out.
 */
public interface BeeRealNameListener {
	void onRealNameFinished(int status, String msg);
}
