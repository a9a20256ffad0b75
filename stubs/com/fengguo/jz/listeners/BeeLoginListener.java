/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.listeners;

public interface BeeLoginListener {
	void onLoginSuccess(String uid, String token);

	void onLoginFailed(String msg);

	void onLogout();
}
