package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.BuyingQuantity.UniThreeQuantityReport;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's start. The game calls init first: it reads the config file into the config classes and
 * starts the two reporters.
 */
public final class UniSdkManager {
	public static final String CONFIG_FILE = "unisdk_config.json";
	private static final String TAG = "UniSdkManager";
	private static UniSdkManager instance = null;
	public static boolean reportUniBuyingQuantityReport = false;
	public int screenDirction = UniSdkStaticContent.SCREEN_DIRCTION_PORTRAIT;
	private Activity activity = null;
	private String uniUid = "";

	private UniSdkManager() {
	}

	public static UniSdkManager getInstance() {
		if (instance == null) {
			instance = new UniSdkManager();
		}
		return instance;
	}

	public void init(Activity act) {
		activity = act;
		try {
			JSONObject config = new JSONObject(UniSdkCommonUtils.readText(act.getAssets().open(CONFIG_FILE)));
			readSection(config.optJSONObject("platform"), PlatformConfig.getInstance().getMap());
			readSection(config.optJSONObject("login"), LoginSdkConfig.getInstance().getMap());
			readSection(config.optJSONObject("pay"), PaySdkConfig.getInstance().getMap());
		} catch (Exception e) {
			UniSdkLog.e(TAG, "读取配置文件失败: " + e);
		}
		reportUniBuyingQuantityReport = "1".equals(PlatformConfig.getInstance().getData(UniSdkStaticContent.UNI_REPORT_KEY, "0"));
		UniBuyingQuantityReport.getInstance().initReport(act);
		UniThreeQuantityReport.getInstance().init();
	}

	private static void readSection(JSONObject section, Map<String, Object> map) {
		if (section == null) {
			return;
		}
		for (Iterator<String> keys = section.keys(); keys.hasNext(); ) {
			String key = keys.next();
			map.put(key, section.optString(key));
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public String getUniUid() {
		return uniUid;
	}

	public void setUniUid(String uniUid) {
		this.uniUid = uniUid;
	}
}
