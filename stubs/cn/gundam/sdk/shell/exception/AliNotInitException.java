/* Stand-in for the UC game SDK, which cannot be had here: only what the SDK calls. */
package cn.gundam.sdk.shell.exception;

/**
 * initSdk has not succeeded yet.
 */
public class AliNotInitException extends Exception {
}
