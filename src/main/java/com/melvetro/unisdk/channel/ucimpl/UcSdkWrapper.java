/*
 * Wraps the UC game SDK as a process-wide singleton that handles init, login, pay, role reporting
 * and exit for one activity. init registers an event receiver, and the receiver's handlers drive
 * everything after it: a login event sends the session id to the game server, and the reply in
 * onWebTaskFinish stores the unified and UC user ids. pay2 asks the same server for an order, and
 * its reply starts the UC payment screen using the stored UC user id, so login verification must
 * come first. All handlers share the fields of the one instance, including the activity that init
 * sets.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Each outcome goes to UniListenerManager as a message string plus a UniErrCode. Nothing is
 * returned to the caller.
 */
public final class UcSdkWrapper implements WebTaskListener {
   /**
    * Created lazily with no locking. The event handlers below reach shared state through this
    * field, so it must be set before any SDK event fires.
    */
   private static UcSdkWrapper instance = null;
   private ParamInfo paramInfo;
   private SDKParams sdkParams;
   String logTag = "UcSdk";
   /**
    * Set only by init. Login, pay, exit and the toasts all use it, so calling any of them before
    * init has no activity to work with.
    */
   Activity activity = null;
   boolean loggedIn = false;
   boolean initialized = false;
   /**
    * The UC session id from the last login event. The server login request sends it as "token".
    */
   String token = "";
   public UniGameData gameData;
   /**
    * The unified user id returned by the login check. pay2 sends it as uni_user_id, and stays
    * empty until a login has been verified.
    */
   private String uniUid = "";
   /**
    * The UC user id returned by the login check. It is passed to UC pay as accountId.
    */
   private String userId = "";
   public boolean verified = false;

   private UcSdkWrapper() {
   }

   public static UcSdkWrapper getInstance() {
      if(instance == null) {
         instance = new UcSdkWrapper();
      }

      return instance;
   }

   /**
    * Reads cpId, gameId and serverId from the login config. An empty id is logged and init returns
    * without starting the SDK and without telling the listener. Success or failure of the SDK
    * itself arrives later through eventReceiver.
    */
   public final void init(Activity act) {
      this.activity = act;

      try {
         this.paramInfo = new ParamInfo();
         String cpId = (String)LoginSdkConfig.getInstance().getMap().get("cpId");
         String gameId = (String)LoginSdkConfig.getInstance().getMap().get("gameId");
         String serverId = (String)LoginSdkConfig.getInstance().getMap().get("serverId");
         if(TextUtils.isEmpty(cpId)) {
            Log.e("UCGameSDK", "cpId不能为空\n");
         } else if(TextUtils.isEmpty(gameId)) {
            Log.e("UCGameSDK", "gameId不能为空\n");
         } else if(TextUtils.isEmpty(serverId)) {
            Log.e("UCGameSDK", "serverId不能为空\n");
         } else {
            // Each id must be a decimal int. A NumberFormatException falls to the catch below,
            // which skips SDK init and reports an init failure.
            this.paramInfo.setCpId(Integer.parseInt(cpId));
            this.paramInfo.setGameId(Integer.parseInt(gameId));
            this.paramInfo.setServerId(Integer.parseInt(serverId));
            this.paramInfo.setEnablePayHistory(true);
            this.paramInfo.setEnableUserChange(true);
            UCOrientation orientation;
            // Only the landscape constant selects LANDSCAPE. Any other screen direction value
            // gives PORTRAIT.
            if(UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE) {
               orientation = UCOrientation.LANDSCAPE;
            } else {
               orientation = UCOrientation.PORTRAIT;
            }

            this.paramInfo.setOrientation(orientation);
            this.sdkParams = new SDKParams();
            this.sdkParams.put("gameParams", this.paramInfo);
            this.sdkParams.put("debugMode", false);
            // The receiver is registered before initSdk so that the init result events reach
            // onInitSucc or onInitFailed.
            UCGameSdk.defaultSdk().registerSDKEventReceiver(this.eventReceiver);
            UCGameSdk.defaultSdk().initSdk(this.activity, this.sdkParams);
         }
      } catch (Exception e) {
         e.printStackTrace();
         UniListenerManager.getInstance().CallInitResult("uc init failed", UniErrCode.PLATFORM_INIT_ERR);
      }

   }

   /**
    * The SDK's exit result comes back as an event handled by onExit or onExitCanceled. A missing
    * activity or an SDK that never finished init is only printed.
    */
   public final void exit2() {
      try {
         UCGameSdk.defaultSdk().exit(this.activity, this.sdkParams);
      } catch (AliLackActivityException e) {
         e.printStackTrace();
      } catch (AliNotInitException e) {
         e.printStackTrace();
      }
   }

   /**
    * Starts a payment by requesting an order from the game server. The reply comes back in
    * onWebTaskFinish under TASK_ID_ORDER. gameData is stored here because its role and server ids
    * go into the request.
    */
   public final void pay2(int amount, String productId, String productName, String customData, UniGameData data) {
      this.gameData = data;
      WebTask task = new WebTask(this.activity, this, UcConstants.TASK_ID_ORDER);
      HashMap<String, String> map = new HashMap<String, String>();
      // Missing game or channel ids are sent as "0" rather than left out.
      map.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
      Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
      map.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
      Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
      map.put("uni_user_id", this.uniUid);
      map.put("game_role_id", data.getRoleId());
      map.put("server_id", data.getServerId());
      map.put("amount", String.valueOf(amount));
      map.put("product_id", productId);
      map.put("product_name", productName);
      map.put("custom_data", customData);
      map.put("ver", "9.0");
      try {
         task.addPart(map);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }

      task.execute(new String[]{UcConstants.URL_ORDER});
   }

   /**
    * Reads gameData, so callers must assign it first, as the UcToUniSdkImpl event hooks do. Level
    * and creation time fall back to "0" when their getter throws. The SDK's own exceptions are
    * only printed.
    */
   public final void submitRoleData2() {
      SDKParams params = new SDKParams();
      params.put("roleId", this.gameData.getRoleId());
      params.put("roleName", this.gameData.getRoleName());

      String value;
      try {
         value = String.valueOf(this.gameData.getRoleLevel());
      } catch (Exception e) {
         value = "0";
      }

      params.put("roleLevel", value);

      try {
         value = String.valueOf(this.gameData.getData("roleCTime"));
      } catch (Exception e) {
         value = "0";
      }

      params.put("roleCTime", value);
      params.put("zoneId", this.gameData.getServerId());
      params.put("zoneName", this.gameData.getServerName());

      try {
         UCGameSdk.defaultSdk().submitRoleData(this.activity, params);
         Log.i(this.logTag, "数据上报");
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
      } catch (AliNotInitException e) {
         e.printStackTrace();
      } catch (AliLackActivityException e) {
         e.printStackTrace();
      }
   }

   /**
    * Handles both server replies. A parse error or missing key is printed and reported to the
    * listener as a failed login or pay.
    */
   @Override
   public final void onWebTaskFinish(int taskId, String result, int err) {
      Log.i("UniSdk", "result = " + result + "   err == " + err);
      // Login replies need ret == 0 and a data object carrying uni_user_id and user_id. Both ids
      // must be stored before the listener is told, because a later pay2 reads them.
      if(taskId == UcConstants.TASK_ID_LOGIN) {
         try {
            JSONObject json = new JSONObject(result);
            if(json.getInt("ret") == 0) {
               JSONObject data = json.getJSONObject("data");
               if(data != null) {
                  this.uniUid = data.getString("uni_user_id");
                  this.userId = data.getString("user_id");
                  UniSdkManager.getInstance().setUniUid(this.uniUid);
                  this.verified = true;
                  UniListenerManager.getInstance().CallLoginResult(data.toString(), UniErrCode.COMMON_SUCCESS);
               } else {
                  UniSdkLog.e("UcSdk", "login result data is null");
                  this.verified = false;
                  UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
               }
            } else {
               UniSdkLog.e("UcSdk", "verifyLogin failed.");
               this.verified = false;
               UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);
            }
         } catch (Exception e) {
            e.printStackTrace();
            UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);
         }
      } else if(taskId == UcConstants.TASK_ID_ORDER) {
         try {
            JSONObject data = new JSONObject(result).getJSONObject("data");
            String orderId = data.getString("order_id");
            String amount = data.getString("amount");
            String sign = data.getString("sign");
            // Success is reported before the checks below. A later failure therefore leaves the
            // game with an order id, no UC payment screen and a pay failure.
            UniListenerManager.getInstance().CallPayGetOrderId("get success", UniErrCode.COMMON_SUCCESS, orderId, amount);
            // The amount must be an integer string. For example "060" becomes "60", while "6.00"
            // throws and the payment fails.
            int amountValue = Integer.parseInt(amount);
            HashMap<String, String> payInfo = new HashMap<String, String>();
            // The full order id travels as callbackInfo. cpOrderId uses characters 11 to 39 only,
            // so an order id shorter than 40 characters makes substring throw and falls to the
            // outer catch as an order failure.
            payInfo.put("callbackInfo", orderId);
            payInfo.put("amount", String.valueOf(amountValue));
            payInfo.put("cpOrderId", orderId.substring(11, 40));
            payInfo.put("accountId", this.userId);
            payInfo.put("signType", "MD5");
            UniSdkLog.i(this.logTag, "params : " + payInfo.toString());
            SDKParams params = new SDKParams();
            params.putAll(payInfo);
            params.put("sign", sign);
            params.put("notifyUrl", PaySdkConfig.getInstance().getData("notify_url", "http://pay.example/uc.php"));

            try {
               UCGameSdk.defaultSdk().pay(this.activity, params);
            } catch (Exception e) {
               e.printStackTrace();
               UniListenerManager.getInstance().CallPayResult("uc pay failed", UniErrCode.PAY_FAILED, orderId);
            }
         } catch (Exception e) {
            UniSdkLog.e("UcSdk", "TASK_ID_ORDER result cast to jsonObject error");
            e.printStackTrace();
            UniListenerManager.getInstance().handlePayFail(result, "order failed");
         }
      }

   }

   /**
    * Created with the instance, so it exists before init registers it. Handlers use the static
    * instance, which is the same object because the class is a singleton.
    */
   SDKEventReceiver eventReceiver = new SDKEventReceiver() {
      @Subscribe(
         event = 1
      )
      private void onInitSucc() {
         // The initialized flag is set before the listener is told, so code reacting to the result
         // sees it as true.
         instance.initialized = true;
         UniListenerManager.getInstance().CallInitResult("uc init success", UniErrCode.COMMON_SUCCESS);
      }

      @Subscribe(
         event = 2
      )
      private void onInitFailed(String message) {
         UniListenerManager.getInstance().CallInitResult("uc init failed", UniErrCode.PLATFORM_INIT_ERR);
      }

      @Subscribe(
         event = 4
      )
      private void onLoginSucc(String sid) {
         instance.token = sid;
         Log.i("UCGameSDK", "UCGameSdk登录接口返回数据: sid=***");
         instance.loggedIn = true;
         // verify the UC session id with the server
         WebTask task = new WebTask(instance.activity, instance, UcConstants.TASK_ID_LOGIN);
         HashMap<String, String> map = new HashMap<String, String>();
         map.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
         Log.i("UniSdk", "game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
         map.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
         Log.i("UniSdk", "channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
         // The UC session carries no numeric uid yet, so "0" is sent and the server decides the
         // user from the token.
         map.put("uid", "0");
         map.put("token", instance.token);
         Log.i("UniSdk", "token == ***");
         try {
            task.addPart(map);
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }

         task.execute(new String[]{UcConstants.URL_LOGIN});
      }

      @Subscribe(
         event = 5
      )
      private void onLoginFailed(String message) {
         UniSdkLog.e(instance.logTag, message);
         // A failed UC login is reported through the logout callback with LOGOUT_SDK_NOT_LOGIN,
         // not through the login callback.
         UniListenerManager.getInstance().CallLogoutResult(message, UniErrCode.LOGOUT_SDK_NOT_LOGIN);
         Toast.makeText(instance.activity, message, Toast.LENGTH_SHORT).show();
      }

      @Subscribe(
         event = 7
      )
      private void onCreateOrderSucc(OrderInfo info) {
         // Only logged. Success or failure of payment is not reported from here.
         if(info != null) {
            String orderId = info.getOrderId();
            float orderAmount = info.getOrderAmount();
            int payWay = info.getPayWay();
            String payWayName = info.getPayWayName();
            Log.d("UniSdk", orderId + "," + orderAmount + "," + payWay + "," + payWayName);
         }

      }

      @Subscribe(
         event = 8
      )
      private void onPayUserExit(OrderInfo info) {
      }

      @Subscribe(
         event = 13
      )
      private void onLogoutSucc() {
         // Clears only loggedIn. verified, uniUid and userId keep their values from the last
         // login.
         instance.loggedIn = false;
         UniListenerManager.getInstance().CallLogoutResult("logout success", UniErrCode.COMMON_SUCCESS);
      }

      @Subscribe(
         event = 14
      )
      private void onLogoutFailed() {
         UniListenerManager.getInstance().CallLogoutResult("logout failed", UniErrCode.LOGOUT_FAILED);
      }

      @Subscribe(
         event = 15
      )
      private void onExit(String message) {
         Toast.makeText(instance.activity, message, Toast.LENGTH_SHORT).show();
         // The activity is finished before the process is killed, and nothing runs after
         // killProcess.
         instance.activity.finish();
         Process.killProcess(Process.myPid());
      }

      @Subscribe(
         event = 16
      )
      private void onExitCanceled(String message) {
         Toast.makeText(instance.activity, message, Toast.LENGTH_SHORT).show();
      }
   };
}
