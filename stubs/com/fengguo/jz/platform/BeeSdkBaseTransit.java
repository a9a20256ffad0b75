/* Stand-in for the Bee channel SDK, which cannot be had here: only what the SDK calls. */
package com.fengguo.jz.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.fengguo.jz.listeners.BeeInitListener;
import com.fengguo.jz.listeners.BeeLoginListener;
import com.fengguo.jz.listeners.BeePayListener;
import com.fengguo.jz.listeners.BeeRealNameListener;

/**
 * A plain stand-in of Bee's sign-in and billing SDK: a login dialog that asks for an account, a
 * real-name dialog, and billing that answers unpaid unless a test has called
 * setPaysForTests(true).
 */
public final class BeeSdkBaseTransit {
	private static final String TAG = "BeeSdkBaseTransit";
	private static final BeeSdkBaseTransit INSTANCE = new BeeSdkBaseTransit();
	private static boolean paysForTests = false;
	private Activity activity;
	private BeeLoginListener loginListener;
	private int realSwitch = 0;
	private String account = null;
	private double heightRate = 0;

	public static BeeSdkBaseTransit getInstance() {
		return INSTANCE;
	}

	/** For tests only: makes billing answer paid. */
	public static void setPaysForTests(boolean pays) {
		paysForTests = pays;
	}

	public void init(Activity activity, BeeInitListener initListener, BeeLoginListener loginListener, BeePlatformData data) {
		this.activity = activity;
		this.loginListener = loginListener;
		this.realSwitch = data.getRealSwitch();
		Log.i(TAG, "init realSwitch=" + realSwitch);
		initListener.onInitSuccess();
		final EditText input = new EditText(activity);
		input.setHint("账号");
		new AlertDialog.Builder(activity).setTitle("Bee 登录").setView(input).setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						account = input.getText().toString().trim();
						String token = account.length() == 0 ? "" : "bee_" + account + "_" + System.currentTimeMillis();
						BeeSdkBaseTransit.this.loginListener.onLoginSuccess(account, token);
					}
				}).show();
	}

	/** listener may be null: the step then only shows. */
	public void showRealNameAuth(final BeeRealNameListener listener) {
		Log.i(TAG, "showRealNameAuth realSwitch=" + realSwitch);
		if (realSwitch == 0) {
			answer(listener, 0, "实名认证已关闭");
			return;
		}
		new AlertDialog.Builder(activity).setTitle("实名认证").setMessage("请完成实名认证").setCancelable(false)
				.setPositiveButton("认证", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						answer(listener, 0, "认证成功");
					}
				})
				.setNegativeButton("退出登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						account = null;
						answer(listener, 1, "已退出登录");
					}
				}).show();
	}

	private static void answer(BeeRealNameListener listener, int status, String msg) {
		if (listener != null) {
			listener.onRealNameFinished(status, msg);
		}
	}

	public void pay(Activity activity, BeeOrderInfo orderInfo, BeePayListener payListener) {
		Log.i(TAG, "pay " + orderInfo);
		if (TextUtils.isEmpty(orderInfo.getOrderId()) || orderInfo.getAmount() <= 0) {
			payListener.onPayFailed(orderInfo.getOrderId(), "订单号或金额无效");
		} else if (paysForTests) {
			payListener.onPaySuccess(orderInfo.getOrderId());
		} else {
			payListener.onPayFailed(orderInfo.getOrderId(), "未支付");
		}
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout " + account);
		if (account != null && loginListener != null) {
			account = null;
			loginListener.onLogout();
		}
	}

	public void setHeightRate(double heightRate) {
		this.heightRate = heightRate;
		Log.i(TAG, "setHeightRate " + heightRate);
	}
}
