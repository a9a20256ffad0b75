/*
 * Bridges the game-facing uni SDK to the Bee channel SDK. fetchConfig posts to the config
 * endpoint, and its reply starts BeeSdkBaseTransit.init. The listener classes in this package send
 * login checks, and createOrder asks the uni server for an order id before requestPay opens
 * channel payment. Each WebTask reports back to the one onWebTaskFinish, which picks a branch by
 * task id and forwards outcomes to UniListenerManager. The single instance and the static activity
 * are shared with those listeners: they read uid, token and logTag and set verifyStartTime
 * directly. fetchConfig must run first, since activity stays null until it stores one.
 */
package com.melvetro.unisdk.channel.beeimpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.CommonDialog;
import com.melvetro.unisdk.utils.CommonLoadingDialog;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.jz.platform.BeeOrderInfo;
import com.fengguo.jz.platform.BeePlatformData;
import com.fengguo.jz.platform.BeeSdkBasePlatform;
import com.fengguo.jz.platform.BeeSdkBaseTransit;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class BeeChannelImpl implements WebTaskListener {
	private static String configUrl = "https://sdk.sample-host.example/json.php?_c=Cfg&_f=get"; // 拉去配置地址
	String logTag = "BeeSdk";
	/**
	 * Stored by fetchConfig and read by the logout and float-button helpers, the dialogs and each
	 * WebTask built here and in the listener classes; it is null until fetchConfig runs.
	 */
	public static Activity activity = null;
	public static boolean initFinished = false;
	/**
	 * Records the last show or hide request; both helpers set it before calling the SDK.
	 */
	public static boolean floatBtnShown = false;
	boolean loginInProgress = false;
	/**
	 * Set by the listeners just before each login-check request and subtracted from verifyEndTime
	 * on a successful reply, to log how long the check took.
	 */
	long verifyStartTime = 0;
	long verifyEndTime = 0;
	/**
	 * Both start empty and are sent as they stand in every login-check request built by the
	 * listener classes.
	 */
	String uid = "";
	String token = "";
	/**
	 * Filled from "uni_user_id" on a successful login or verify reply and sent with each order
	 * request; before that, createOrder sends an empty string.
	 */
	private String uniUserId = "";
	/**
	 * Role data from the latest createOrder, read again when the order reply builds the purchase
	 * report.
	 */
	UniGameData gameData = null;
	public boolean loggedIn = false;
	/**
	 * Built by createOrder and completed with the server order id in requestPay, so requestPay
	 * must follow a createOrder.
	 */
	private BeeOrderInfo orderInfo = null; // 游戏调用支付时需要传入订单信息
	private int payAmount = 0;
	/**
	 * Last order id passed to requestPay; the pay branch of onWebTaskFinish uses a local of the
	 * same name instead.
	 */
	private String orderId = "";
	/**
	 * 实现单例
	 */
	private static BeeChannelImpl instance = null;


	private BeeChannelImpl() {

	}

	/**
	 * Creates the one instance on the first call and returns that same object afterwards.
	 */
	public static BeeChannelImpl getInstance() {
		if (instance == null) {
			instance = new BeeChannelImpl();
		}
		return instance;
	}

	/**
	 * These static helpers forward straight to the Bee SDK singletons; the logout and float-button
	 * ones pass the stored activity, and showRealNameAuth2 passes a null listener.
	 */
	public static void setHeightRate2(double heightRate) {
		BeeSdkBaseTransit.getInstance().setHeightRate(heightRate);
	}

	public static void setMeanList2(List<Integer> meanList) {
		BeeSdkBasePlatform.getInstance().setMeanList(meanList);
	}

	public static void logout2() {
		BeeSdkBaseTransit.getInstance().logout(activity);
	}

	public static void showFloatBtn2() {
		floatBtnShown = true;
		BeeSdkBasePlatform.getInstance().showFloatBtn(activity);
	}


	public static void hideFloatBtn2() {
		floatBtnShown = false;
		BeeSdkBasePlatform.getInstance().hideFloatBtn(activity);
	}

	public static void showRealNameAuth2() {
		BeeSdkBaseTransit.getInstance().showRealNameAuth(null);
	}

	/**
	 * 创建订单
	 * @param amount 金额
	 * @param productId 商品id
	 * @param productName 商品名称
	 * @param productDesc 商品描述
	 * @param customData 自定义数据
	 * @param gameData 角色数据
	 */
	public final void createOrder(int amount, String productId, String productName,
								  String productDesc, String customData, UniGameData gameData) {
		// Kept because the order reply in onWebTaskFinish reads account, role and server ids from
		// it.
		this.gameData = gameData;
		orderInfo = new BeeOrderInfo();
		payAmount = amount;
		orderInfo.setAmount(amount);
		orderInfo.setCustomData(customData);
		orderInfo.setGameId((String) LoginSdkConfig.getInstance().getMap().get("appid")); // 得到游戏平台中给游戏定义的id
		// A null gameData throws NullPointerException here, before any request is sent.
		orderInfo.setGameRoldId(gameData.getRoleId());
		orderInfo.setProductId(productId);
		orderInfo.setProductName(productName);
		orderInfo.setProductDesc(productDesc);
		orderInfo.setServerId(gameData.getServerId());
		// The reply comes back to onWebTaskFinish under payTaskId; orderInfo is held until then so
		// requestPay can add the server order id.
		final WebTask request = new WebTask(activity, this, ChannelConstants.payTaskId);
		Map<String, String> params = new HashMap<String, String>();
		// 向 uni 服务器申请订单号
		params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		params.put("uni_user_id", uniUserId);
		params.put("game_role_id", gameData.getRoleId());
		params.put("server_id", gameData.getServerId());
		// Sent as decimal text, so 600 becomes "600".
		params.put("amount", String.valueOf(amount));
		params.put("product_id", productId);
		params.put("product_name", productName);
		params.put("custom_data", customData);
		try {
			request.addPart(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.execute(new String[] { ChannelConstants.payOrderUrl });
	}

	/**
	 * 向服务器端请求配置
	 * @param act
	 */
	@SuppressLint("NewApi")
	public final void fetchConfig(Activity act) {
		// Storing the activity here is what gives the static helpers, dialogs and listeners a
		// non-null activity.
		activity = act;
		WebTask webTask = new WebTask(activity, this, ChannelConstants.configTaskId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
		params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
		try {
			webTask.addPart(params);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The reply lands in the config branch of onWebTaskFinish, which then starts SDK init.
		webTask.execute(new String[] { configUrl });
	}

	/**
	 * Single callback for every WebTask in this package; taskId picks the branch, result is the
	 * raw reply text and err is only logged.
	 */
	@Override
	public final void onWebTaskFinish(int taskId, String result, int err) {
		UniSdkLog.i(logTag, "result = " + result + "   err == " + err);
		// Dismissed first for every task, since each login check shows this loading dialog before
		// sending.
		CommonLoadingDialog.getInstance(activity).dismiss();
		// An empty reply to any other task goes on to its branch below, which fails to parse it.
		if (TextUtils.isEmpty(result) && taskId == ChannelConstants.loginTaskId) {
			// 弹框重试
			new CommonDialog.Builder(activity).setTitle("验证超时")
					.setContent("你想要重新验证吗?")
					.setOnCommonDialogClick(new VerifyRetryDialogListener(this)).create().show();
		} else {
			if (taskId == ChannelConstants.loginTaskId) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(result);
					int ret = jsonObj.getInt("ret");
					if (ret == 0) {
						JSONObject data = jsonObj.getJSONObject("data");
						// A missing "data" or "uni_user_id" key makes org.json throw. The catch
						// below reports it as a failed login.
						if (data != null) {
							// The uni user id is stored both here and in UniSdkManager before the
							// game is told of the login.
							uniUserId = data.getString("uni_user_id");
							// unisdk 登录成功，更新一下 UniSdkManager 中 uniUid
							UniSdkManager.getInstance().setUniUid(uniUserId);
							loggedIn = true;
							UniSdkLog.i(logTag, "unisdk 登录成功");
							verifyEndTime = new Date().getTime();
							UniSdkLog.i(logTag, "verifyLogin endtime: " + verifyEndTime);
							// Milliseconds to seconds: a start of 10000 and an end of 12500 give
							// 2500 / 1000 = 2.5.
							double stamp = (double) (verifyEndTime - verifyStartTime) / 1000;
							UniSdkLog.i(logTag, "verifyLogin : " + stamp + "s");
							UniListenerManager.getInstance().CallLoginResult(data.toString(), UniErrCode.COMMON_SUCCESS);
							// This runs after CallLoginResult has fired. A missing "age" key starts
							// no online limit. Under 18, the limiter starts with 60 * 1000 = 60000.
							if (data.optInt("age", 18) < 18) {
								UniSdkOnlineManager.getInstance().start(activity, uniUserId, 60 * 1000, new OnlineLimitListener(this));
							}
						} else {
							UniSdkLog.e(logTag, "login result data is null");
							loggedIn = false;
							UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
						}
					} else {
						UniSdkLog.e(logTag, "verifyLogin failed.");
						loggedIn = false;
						// A non-zero ret with no "msg" key throws here, and the catch reports
						// "verifyLogin failed." instead.
						String msg = jsonObj.getString("msg");
						UniListenerManager.getInstance().handleLoginFail(result, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UniListenerManager.getInstance().handleLoginFail(result, "verifyLogin failed.");
				}
			}else if (taskId == ChannelConstants.payTaskId) {
				// The local orderId and amount come from the server's data object, not from the
				// request or the fields.
				JSONObject jsonObj;
				String orderId;
				String amount;
				try {
					jsonObj = new JSONObject(result);
					int ret = jsonObj.getInt("ret");
					if (ret == 0) {// 返回订单信息后，上报并发起支付
						JSONObject data = jsonObj.getJSONObject("data");
						orderId = data.getString("order_id");// 订单号
						// Read as a string; PayReportCallback later parses it as an int, so a
						// non-integer value stops the flow there.
						amount = data.getString("amount");
						UniListenerManager.getInstance().CallPayGetOrderId("Order Success",
								UniErrCode.COMMON_SUCCESS, orderId, amount);
						ChannelPayDataResult channelPayDataResult = new ChannelPayDataResult();
						channelPayDataResult.setAccountId(gameData.getAccountId());
						channelPayDataResult.setMoney(amount);
						channelPayDataResult.setRoleId(gameData.getRoleId());
						channelPayDataResult.setServerId(gameData.getServerId());
						channelPayDataResult.setUniOrderId(orderId);
						// Payment opens only once the report finishes: PayReportCallback.onReport
						// calls requestPay with this order id.
						UniBuyingQuantityReport.getInstance().reportPayForUni(channelPayDataResult, new PayReportCallback(this,amount,orderId));
					} else {
						String msg = jsonObj.getString("msg");
						UniListenerManager.getInstance().handlePayFail(result, msg);
						// After the failure is reported, "age0_err" also opens real-name auth,
						// whose listener resends the login check under verifyTaskId.
						if ("age0_err".equals(msg)) {
							BeeSdkBaseTransit.getInstance().showRealNameAuth(new RealNameVerifyListener(this));
						}
					}
				} catch (Exception e) {
					UniSdkLog.e(logTag, "TASK_ID_ORDER result cast to jsonObject error");
					e.printStackTrace();
					UniListenerManager.getInstance().handlePayFail(result, "order failed");
				}
			}else if (taskId == ChannelConstants.verifyTaskId) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(result);
					int ret = jsonObj.getInt("ret");
					if (ret == 0) {
						JSONObject data = jsonObj.getJSONObject("data");
						if (data != null) {
							uniUserId = data.getString("uni_user_id");
							// unisdk 登录成功，更新一下 UniSdkManager 中 uniUid
							UniSdkManager.getInstance().setUniUid(uniUserId);
							loggedIn = true;
							UniSdkLog.i(logTag, "unisdk 登录成功");
							verifyEndTime = new Date().getTime();
							UniSdkLog.i(logTag, "verifyLogin endtime: " + verifyEndTime);
							double stamp = (double) (verifyEndTime - verifyStartTime) / 1000;
							UniSdkLog.i(logTag, "verifyLogin : " + stamp + "s");
						} else {
							UniSdkLog.e(logTag, "login result data is null");
							loggedIn = false;
							UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
						}
					} else {
						UniSdkLog.e(logTag, "verifyLogin failed.");
						loggedIn = false;
						String msg = jsonObj.getString("msg");
						UniListenerManager.getInstance().handleLoginFail(result, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					UniListenerManager.getInstance().handleLoginFail(result, "verifyLogin failed.");
				}
			}else if (taskId == ChannelConstants.configTaskId) {
				JSONObject jsonObj;
				// realSwitch stays 0 when the reply is empty, ret is non-zero, "data" is missing
				// or parsing throws. init still runs in all those cases.
				BeePlatformData platformData = new BeePlatformData();
				platformData.setRealSwitch(0);
				try {
					jsonObj = new JSONObject(result);
					int ret = jsonObj.getInt("ret");
					if (ret == 0) {
						JSONObject data = jsonObj.getJSONObject("data");
						if (data != null) {
							// A missing "real_switch" throws and is caught, leaving 0.
							platformData.setRealSwitch(data.getInt("real_switch"));
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				UniSdkLog.i(logTag,"sdk config："+platformData.getRealSwitch());
				// Init runs once per config reply, with init and login listeners that hold this
				// instance.
				BeeSdkBaseTransit.getInstance().init(activity, new ChannelInitListener(this), new ChannelLoginListener(this), platformData);
			}
		}
	}

	/**
	 * Needs orderInfo from createOrder, or it throws NullPointerException; the payment outcome
	 * arrives on ChannelPayListener.
	 */
	public final void requestPay(String orderId) {
		UniSdkLog.i(logTag, "invoke requestPay");
		orderInfo.setOrderId(orderId);
		this.orderId = orderId;
		BeeSdkBaseTransit.getInstance().pay(activity, orderInfo, new ChannelPayListener(this));
	}
}
