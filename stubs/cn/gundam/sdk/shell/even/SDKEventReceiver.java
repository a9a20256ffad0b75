/* Stand-in for the UC game SDK, which cannot be had here: only what the SDK calls. */
package cn.gundam.sdk.shell.even;

/**
 * The game's receiver: its methods annotated with Subscribe get the events of that number.
 */
public abstract class SDKEventReceiver {
}
