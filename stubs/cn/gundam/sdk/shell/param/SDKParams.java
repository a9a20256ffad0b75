/* Stand-in for the UC game SDK, which cannot be had here: only what the SDK calls. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Named values handed to each SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
