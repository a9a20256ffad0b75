/*
 * Sends game events (resource load, account registration, game entry, role creation and recharge)
 * as form posts to one report endpoint, each as a WebTask tagged with its own task id. All callers
 * share one lazily created instance, whose Activity comes from initReport; until then every report
 * method returns without sending. Replies arrive in onWebTaskFinish, which only logs success for
 * most tasks but forwards the server's ret to the PayReportListener stored by reportPayForUni.
 * reportPayForUni also passes each payment to UniThreeQuantityReport first.
 */
package com.melvetro.unisdk.BuyingQuantity;

import android.app.Activity;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UniBuyingQuantityReport implements WebTaskListener{
    /**
     * Gets the pay report's ret: the server's, or -1 when there was no report or no reply.
     */
    public interface PayReportListener {
        void onReport(int ret);
    }

    public static String       TAG              = "BuyingQuantityReport";     // 打印tag

    private static UniBuyingQuantityReport _instance = null;
    private static String      ReportUrl          = "https://sdk.example/json.php";// 上报地址

    /**
     * Task ids given to each WebTask and handed back in onWebTaskFinish, which branches on them to
     * tell which report finished.
     */
    private static int REPORT_LOADRES = 101;
    private static int REPORT_REGISTER = 102;
    private static int REPORT_ENTERGAME = 103;
    private static int REPORT_CREATROLE = 104;
    private static int REPORT_PAY = 105;

    /**
     * Created on first call, and later calls return the same object, so the Activity and listener
     * set on it are shared by every caller.
     */
    public static UniBuyingQuantityReport getInstance(){
        if(_instance == null){
            _instance = new UniBuyingQuantityReport();
        }
        return _instance;
    }


    /**
     * Needed by WebTask and for the device id; it is null until initReport, and every report
     * method checks it first.
     */
    public Activity mActivity = null;
    /**
     * Holds the listener from the latest reportPayForUni call; a later call replaces it, so only
     * that listener hears replies to pay tasks still in flight.
     */
    public PayReportListener payReportListener = null;

    public UniBuyingQuantityReport(){

    }

    /**
     * 初始化
     * @param activity
     */
    public void initReport(Activity activity) {
        mActivity = activity;
    }

    public void reportLoadRes(UniGameData gameData){
        if(mActivity == null){
            return;
        }
        WebTask reportTask = new WebTask(mActivity, this, REPORT_LOADRES);

        Map<String, String> params = new HashMap<String, String>();
        // game_id and channel_id fall back to "0" when PlatformConfig has no entry; these three
        // base fields open every report in this class.
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));

        try
        {
            // An encoding failure is only printed, and the request is still executed below.
            reportTask.addPart(params);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        // The query string selects the server function; the other reports differ only in it, the
        // task id and their extra fields.
        reportTask.execute(new String[] { ReportUrl + "?_c=rpt&_f=updateResource" });
    }

    public void reportRegister(UniGameData gameData){
        if(mActivity == null){
            return;
        }
        WebTask reportTask = new WebTask(mActivity, this, REPORT_REGISTER);

        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
        // Registration adds the account id to the base fields.
        params.put("account", gameData.getAccountId());

        try
        {
            reportTask.addPart(params);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        reportTask.execute(new String[] { ReportUrl + "?_c=rpt&_f=registerAccount" });
    }

    public void reportEnterGame(UniGameData gameData){
        if(mActivity == null){
            return;
        }
        WebTask reportTask = new WebTask(mActivity, this, REPORT_ENTERGAME);

        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
        params.put("account", gameData.getAccountId());

        try
        {
            reportTask.addPart(params);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        reportTask.execute(new String[] { ReportUrl + "?_c=rpt&_f=enterGame" });
    }

    public void reportCreatRole(UniGameData gameData){
        if(mActivity == null){
            return;
        }
        WebTask reportTask = new WebTask(mActivity, this, REPORT_CREATROLE);

        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
        params.put("account", gameData.getAccountId());
        // Role creation adds the server, role id and role name to the account.
        params.put("server_id", gameData.getServerId());
        params.put("role_id", gameData.getRoleId());
        params.put("role_name", gameData.getRoleName());

        try
        {
            reportTask.addPart(params);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        reportTask.execute(new String[] { ReportUrl + "?_c=rpt&_f=createRole" });
    }

    public void reportPay(ChannelPayDataResult resultData){
        if(mActivity == null){
            return;
        }
        WebTask reportTask = new WebTask(mActivity, this, REPORT_PAY);

        Map<String, String> params = new HashMap<String, String>();
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        params.put("device_id", UniSdkCommonUtils.getPhoneId(mActivity));
        // Account, server, role, unified order id and money all come from the pay result as
        // strings.
        params.put("account", resultData.getAccountId());
        params.put("server_id", resultData.getServerId());
        params.put("role_id", resultData.getRoleId());
        params.put("order_id", resultData.getUniOrderId());
        params.put("money", resultData.getMoney());

        try
        {
            reportTask.addPart(params);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        reportTask.execute(new String[] { ReportUrl + "?_c=rpt&_f=recharge" });
    }

    /**
     * Stores the listener before anything else, then forwards the payment to the third-party
     * reporter. It posts to this server only when UniSdkManager.reportUniBuyingQuantityReport is
     * set; otherwise the listener gets -1 at once.
     */
    public void reportPayForUni(ChannelPayDataResult resultData,PayReportListener payReportListener){
        this.payReportListener = payReportListener;
        UniThreeQuantityReport.getInstance().reportPay(resultData);// 叠加热云上报
        if(UniSdkManager.reportUniBuyingQuantityReport){
            reportPay(resultData);
        }else {
            if(payReportListener != null){
                payReportListener.onReport(-1);
            }
        }
    }

    @Override
    public void onWebTaskFinish(int taskId, String result, int err) {
        // A null or empty result means no reply. Only the pay task reports that, as -1, to the
        // listener; the other tasks end silently.
        if(result == null || "".equals(result)){
            if(taskId == REPORT_PAY){
                if(payReportListener != null){
                    payReportListener.onReport(-1);
                }
            }
            return;
        }
        UniSdkLog.d(TAG ,"onWebTaskFinish:"+result);
        // Stays -1 when the body is not JSON or lacks an integer ret. For example, the body
        // {"msg":"x"} gives -1 to a pay listener.
        int ret = -1;
        try
        {
            JSONObject jResult = new JSONObject(result);
            ret = jResult.getInt("ret");// ret为0表示成功
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if(taskId == REPORT_LOADRES){
            if(ret == 0){
                UniSdkLog.d(TAG ,"report updateResource success");
            }
        }else if(taskId == REPORT_REGISTER){
            if(ret == 0){
                UniSdkLog.d(TAG ,"report registerAccount success");
            }
        }else if(taskId == REPORT_ENTERGAME){
            if(ret == 0){
                UniSdkLog.d(TAG ,"report enterGame success");
            }
        }else if(taskId == REPORT_CREATROLE){
            if(ret == 0){
                UniSdkLog.d(TAG ,"report createRole success");
            }
        }else if(taskId == REPORT_PAY){
            if(ret == 0){
                UniSdkLog.d(TAG ,"report recharge success");
            }

            // The pay listener gets ret whatever its value, so callers must check for 0
            // themselves.
            if(payReportListener != null){
                payReportListener.onReport(ret);
            }
        }
    }

}
