/* Stand-in for the UC game SDK, which cannot be had here: only what the SDK calls. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

/**
 * A plain stand-in of UC's sign-in and billing SDK. Results come back as events: each goes to the
 * receiver's methods annotated with Subscribe(event = N), on the main thread. Billing answers
 * unpaid (event 8) unless a test has called setPaysForTests(true).
 */
public final class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final UCGameSdk INSTANCE = new UCGameSdk();
	private static boolean paysForTests = false;
	private SDKEventReceiver receiver;
	private boolean initialized = false;
	private boolean loggedIn = false;

	public static UCGameSdk defaultSdk() {
		return INSTANCE;
	}

	/** For tests only: makes billing answer that the order was made. */
	public static void setPaysForTests(boolean pays) {
		paysForTests = pays;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		this.receiver = receiver;
	}

	public void initSdk(Activity activity, SDKParams params) {
		Object game = params == null ? null : params.get("gameParams");
		if (!(game instanceof ParamInfo)) {
			fire(2, "gameParams is missing");
			return;
		}
		ParamInfo info = (ParamInfo) game;
		if (info.getCpId() <= 0 || info.getGameId() <= 0 || info.getServerId() <= 0) {
			fire(2, "cpId, gameId and serverId must be set");
			return;
		}
		initialized = true;
		Log.i(TAG, "initSdk cpId=" + info.getCpId() + " gameId=" + info.getGameId() + " " + info.getOrientation());
		fire(1);
	}

	/**
	 * Signs in at once with a random "sid-" id and shows no screen, while the UC SDK shows its own
	 * login UI and fires the login event only after the player signs in there.
	 */
	public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		loggedIn = true;
		fire(4, "sid-" + UUID.randomUUID());
	}

	public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		fire(loggedIn ? 13 : 14);
		loggedIn = false;
	}

	public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗?")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fire(15, "游戏已退出");
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fire(16, "继续游戏");
					}
				}).show();
	}

	public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
		check(activity);
		require(params, "roleId", "roleName", "roleLevel", "roleCTime", "zoneId", "zoneName");
		// The role data is only checked and logged here, while the UC SDK sends it on to UC's
		// servers.
		Log.i(TAG, "submitRoleData " + params);
	}

	public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
		check(activity);
		require(params, "callbackInfo", "amount", "cpOrderId", "accountId", "sign", "notifyUrl");
		Log.i(TAG, "pay " + params);
		OrderInfo order = new OrderInfo((String) params.get("cpOrderId"),
				Float.parseFloat((String) params.get("amount")), 1, "stand-in");
		// The UC SDK opens its payment screen for the player, but this stub shows no screen and
		// answers at once.
		fire(paysForTests ? 7 : 8, order);
	}

	private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
		if (!initialized) {
			throw new AliNotInitException();
		}
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private static void require(SDKParams params, String... keys) {
		for (String key : keys) {
			Object value = params.get(key);
			if (value == null || TextUtils.isEmpty(value.toString())) {
				throw new IllegalArgumentException(key + " is missing");
			}
		}
	}

	/**
	 * Calls the receiver's methods for this event on the main thread, with as many of args as
	 * each takes.
	 */
	private void fire(final int event, final Object... args) {
		final SDKEventReceiver target = receiver;
		if (target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Method method : target.getClass().getDeclaredMethods()) {
					Subscribe subscribe = method.getAnnotation(Subscribe.class);
					if (subscribe != null && subscribe.event() == event) {
						try {
							method.setAccessible(true);
							method.invoke(target, Arrays.copyOf(args, method.getParameterTypes().length));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
					}
				}
			}
		});
	}
}
