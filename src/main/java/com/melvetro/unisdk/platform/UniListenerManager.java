package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;

/**
 * Hands every result to the listener that the game registers with setListener.
 */
public final class UniListenerManager {
	public interface UniSdkListener {
		void onInitResult(String msg, int code);

		void onLoginResult(String data, int code);

		void onLogoutResult(String msg, int code);

		void onPayGetOrderId(String msg, int code, String orderId, String amount);

		void onPayResult(String msg, int code, String orderId);
	}

	private static final String TAG = "UniListenerManager";
	private static UniListenerManager instance = null;
	private UniSdkListener listener = null;

	private UniListenerManager() {
	}

	public static UniListenerManager getInstance() {
		if (instance == null) {
			instance = new UniListenerManager();
		}
		return instance;
	}

	public void setListener(UniSdkListener listener) {
		this.listener = listener;
	}

	public void CallInitResult(String msg, int code) {
		UniSdkLog.i(TAG, "init result: " + code + " " + msg);
		if (listener != null) {
			listener.onInitResult(msg, code);
		}
	}

	public void CallLoginResult(String data, int code) {
		UniSdkLog.i(TAG, "login result: " + code + " " + data);
		if (listener != null) {
			listener.onLoginResult(data, code);
		}
	}

	public void CallLogoutResult(String msg, int code) {
		UniSdkLog.i(TAG, "logout result: " + code + " " + msg);
		if (listener != null) {
			listener.onLogoutResult(msg, code);
		}
	}

	public void CallPayGetOrderId(String msg, int code, String orderId, String amount) {
		UniSdkLog.i(TAG, "order result: " + code + " " + msg + " " + orderId + " " + amount);
		if (listener != null) {
			listener.onPayGetOrderId(msg, code, orderId, amount);
		}
	}

	public void CallPayResult(String msg, int code, String orderId) {
		UniSdkLog.i(TAG, "pay result: " + code + " " + msg + " " + orderId);
		if (listener != null) {
			listener.onPayResult(msg, code, orderId);
		}
	}

	/**
	 * The server refused the login check: result is its whole reply, msg its reason.
	 */
	public void handleLoginFail(String result, String msg) {
		UniSdkLog.e(TAG, "登录验证失败: " + result);
		CallLoginResult(msg, UniErrCode.LOGIN_RESULT_FAILED);
	}

	/**
	 * The server refused the order: result is its whole reply, msg its reason.
	 */
	public void handlePayFail(String result, String msg) {
		UniSdkLog.e(TAG, "下单失败: " + result);
		CallPayResult(msg, UniErrCode.PAY_FAILED, "");
	}
}
