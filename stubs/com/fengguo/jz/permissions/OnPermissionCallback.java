/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.permissions;

import java.util.List;

public interface OnPermissionCallback {
	/** all: every permission asked for was granted. */
	void onGranted(List<String> permissions, boolean all);

	void onDenied(List<String> permissions, boolean never);
}
