package com.melvetro.net;

/**
 * Receives a WebTask's reply on the main thread. result is "" when the request failed, and err is
 * then non-zero.
 */
public interface WebTaskListener {
	void onWebTaskFinish(int taskId, String result, int err);
}
