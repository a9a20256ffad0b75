/* Stand-in for the UC game SDK, which cannot be had here: only what the SDK calls. */
package cn.gundam.sdk.shell.exception;

/**
 * No activity was given.
 */
public class AliLackActivityException extends Exception {
}
