/*
 * Wraps a third-party Tracking SDK behind switches read from PlatformConfig, plus one pay report
 * posted to the same endpoint UniBuyingQuantityReport uses. init must run first: it parses a
 * comma-separated list of report codes, sets initialized, enables the Tracking path for code 1,
 * then either requests storage and phone-state permissions or starts the SDK at once. Every report
 * method logs and returns until initialized is set, and does nothing more unless the Tracking path
 * is on. Each Tracking call also catches NoClassDefFoundError, so a build without that library
 * only logs errors.
 */
package com.melvetro.unisdk.BuyingQuantity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.fengguo.jz.permissions.XXPermissions;
import com.reyun.tracking.sdk.Tracking;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方数据统计代码
 */
public final class UniThreeQuantityReport implements WebTaskListener {

    public static String TAG = "UniThreeQuantityReport";     // 打印tag
    private static UniThreeQuantityReport INSTANCE = null;
    private static String REPORT_URL = "https://sdk.example/json.php";// 上报地址

    private static int REPORT_HOT_PAY = 1031;// 热云订单上报


    /**
     * Created on first call and shared afterwards, so the flags set by init hold for every caller.
     */
    public static UniThreeQuantityReport getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UniThreeQuantityReport();
        }
        return INSTANCE;
    }

    /**
     * Set only by init for code 1, and cleared by initTracking when no app key is configured; it
     * guards every Tracking call.
     */
    private boolean reyunEnabled = false;
    /**
     * Taken from UniSdkManager in init; of the report methods, only reportPay checks it for null.
     */
    private Activity activity = null;
    private boolean initialized = false;

    /**
     * Starts the Tracking SDK on the Application context with the configured app key and channel
     * id. With no app key it turns the Tracking path off, so later reports skip the SDK.
     */
    final void initTracking() {
        if (reyunEnabled) {
            UniSdkLog.d(TAG, "热云");
            String appKey = PlatformConfig.getInstance().getData(UniSdkStaticContent.REYUN_APPKEY, "");
            String channelId = PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "");
            if ("".equals(appKey)) {
                UniSdkLog.e(TAG, "热云appeky未找到，请检查渠道配置");
                reyunEnabled = false;
                return;
            }
            try {
                Tracking.initWithKeyAndChannelId(activity.getApplication(), appKey, channelId);
            } catch (NoClassDefFoundError e) {
                UniSdkLog.e(TAG, "第三方上报接口尚未打包");
            } catch (Exception e) {
                UniSdkLog.e(TAG, "接口异常");
            }
        }
    }

    /**
     * 支付上报
     *
     * @param payData 支付数据
     */
    public final void reportPay(ChannelPayDataResult payData) {
        if (!initialized) {
            UniSdkLog.e(TAG, "未初始化上报");
            return;
        }

        // Unlike the other reports, this one posts to the report server instead of calling the
        // SDK, and it needs the Activity for WebTask and the MAC lookup.
        if (activity == null) {
            return;
        }
        try {
            if (reyunEnabled) {
                WebTask reportTask = new WebTask(activity, this, REPORT_HOT_PAY);

                Map<String, String> params = new HashMap<String, String>();
                params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
                params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));

                // Account, order id and money come from the pay result. The device field comes
                // from the Tracking SDK, so this block also depends on that library being present.
                params.put("who", payData.getAccountId());
                params.put("_deviceid", Tracking.getDeviceId());
                params.put("_transactionid", payData.getUniOrderId());
                params.put("_currencyamount", payData.getMoney());


                // 特殊参数
                params.put("_imei", Tracking.getDeviceId());// imei标识
                // The same Tracking device id also fills the android id and oaid fields.
                params.put("_androidid", Tracking.getDeviceId());// android id
                params.put("_oaid", Tracking.getDeviceId());// oaid
                params.put("_mac", UniSdkCommonUtils.getLocalMac(activity));// mac
                params.put("_ip", UniSdkCommonUtils.getDeviceIps());// ipv4地址
                params.put("_ipv6", UniSdkCommonUtils.getDeviceIpv6());// ipv6地址
                params.put("_rydevicetype", Build.MODEL);// 手机型号

                try {
                    reportTask.addPart(params);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The reply is only logged in onWebTaskFinish, and no result is passed back to the
                // caller.
                reportTask.execute(new String[]{REPORT_URL + "?_c=rpt&_f=reportHot"});
            }
        } catch (NoClassDefFoundError e) {
            UniSdkLog.e(TAG, "第三方上报接口尚未打包");
        } catch (Exception e) {
            UniSdkLog.e(TAG, "接口异常");
        }
    }

    /**
     * 注册上报
     *
     * @param gameData 角色数据
     */
    public final void reportRegister(UniGameData gameData) {
        if (!initialized) {
            UniSdkLog.e(TAG, "未初始化上报");
            return;
        }
        try {
            if (reyunEnabled) {
                // Registration goes straight to the SDK, with no server post.
                Tracking.setRegisterWithAccountID(gameData.getAccountId());
            }
        } catch (NoClassDefFoundError e) {
            UniSdkLog.e(TAG, "第三方上报接口尚未打包");
        } catch (Exception e) {
            UniSdkLog.e(TAG, "接口异常");
        }
    }

    /**
     * 下单上报
     *
     * @param orderId   订单号
     * @param itemName  商品名称
     * @param itemPrice 商品金额
     */
    public final void reportOrder(String orderId, String itemName, float itemPrice) {
        if (!initialized) {
            UniSdkLog.e(TAG, "未初始化上报");
            return;
        }
        try {
            if (reyunEnabled) {
                // Order data goes straight to the SDK. The price is passed on unchanged as a
                // float.
                Tracking.setOrder(orderId, itemName, itemPrice);
            }
        } catch (NoClassDefFoundError e) {
            UniSdkLog.e(TAG, "第三方上报接口尚未打包");
        } catch (Exception e) {
            UniSdkLog.e(TAG, "接口异常");
        }
    }

    /**
     * 三方上报初始化
     */
    public final void init() {

        // The value holds comma-separated codes with no trimming. For example, "1,x, 2" keeps 1
        // and logs both "x" and " 2" as bad entries. An empty value returns before initialized is
        // set, so every report stays off.
        String reportIds = PlatformConfig.getInstance().getData(UniSdkStaticContent.THREE_REPORT_ARRAY, "");

        List<Integer> lst = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(reportIds)) {
            String[] entries = reportIds.split(",");
            for (int i = 0; i < entries.length; i++) {
                try {
                    lst.add(Integer.parseInt(entries[i]));
                } catch (Exception e) {
                    UniSdkLog.e(TAG, "开关配置有问题:" + entries[i]);
                }
            }
        } else {
            UniSdkLog.e(TAG, "未接入第三方上报");
            return;
        }

        activity = UniSdkManager.getInstance().getActivity();
        // This is set even when no entry parsed, so reports then pass the init check but do
        // nothing while the Tracking path is off.
        initialized = true;
        // Reset before the loop, so a repeated init whose list lacks 1 turns the Tracking path
        // off.
        reyunEnabled = false;

        for (int j = 0; j < lst.size(); j++) {
            switch (lst.get(j)) {
                case 1:// 热云上报
                    reyunEnabled = true;
                    break;
                default:
                    UniSdkLog.e(TAG, "未定义的tag");
                    break;
            }
        }

        // With no valid codes, neither the permission request nor the SDK start takes place.
        if (lst.size() > 0) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Defaults to 0 when package info is missing, which sends control to the direct
            // initTracking branch.
            int targetSdkVersion = packageInfo != null ? packageInfo.applicationInfo.targetSdkVersion : 0;
            // Runtime permissions apply only from API 23 (M) and when the app also targets 23 or
            // higher. For example, a device on 30 with a target of 22 skips the request and starts
            // tracking at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
                // This branch does not start tracking itself; whatever follows the permission
                // result runs in PermissionCallback, which receives this instance.
                XXPermissions.with(activity)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.READ_PHONE_STATE)
                        .request(new PermissionCallback(this));
            } else {
                initTracking();
            }
        }
    }

    /**
     * 登陆上报
     *
     * @param gameData 角色数据
     */
    public final void reportLogin(UniGameData gameData) {
        if (!initialized) {
            UniSdkLog.e(TAG, "未初始化上报");
            return;
        }
        try {
            if (reyunEnabled) {
                // Login passes only the account id.
                Tracking.setLoginSuccessBusiness(gameData.getAccountId());
            }
        } catch (NoClassDefFoundError e) {
            UniSdkLog.e(TAG, "第三方上报接口尚未打包");
        } catch (Exception e) {
            UniSdkLog.e(TAG, "接口异常");
        }
    }

    /**
     * 渠道游戏退出
     */
    public final void reportExit() {
        if (!initialized) {
            UniSdkLog.e(TAG, "未初始化上报");
            return;
        }
        try {
            if (reyunEnabled) {
                // initialized and reyunEnabled stay set after this call, so later report calls
                // still reach the SDK.
                Tracking.exitSdk();
            }
        } catch (NoClassDefFoundError e) {
            UniSdkLog.e(TAG, "第三方上报接口尚未打包");
        } catch (Exception e) {
            UniSdkLog.e(TAG, "接口异常");
        }
    }

    @Override
    public final void onWebTaskFinish(int taskId, String result, int err) {
        // An empty reply is dropped here, since there is no listener to notify.
        if (result == null || "".equals(result)) {
            return;
        }
        UniSdkLog.d(TAG, "onWebTaskFinish:" + result);
        // Stays -1 when the reply is not JSON or lacks an integer ret; only 0 is logged as
        // success.
        int ret = -1;
        try {
            JSONObject jResult = new JSONObject(result);
            ret = jResult.getInt("ret");// ret为0表示成功
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (taskId == REPORT_HOT_PAY) {
            if (ret == 0) {
                UniSdkLog.d(TAG, "report REPORT_HOT_PAY_SUCCESS");
            }
        }
    }
}
