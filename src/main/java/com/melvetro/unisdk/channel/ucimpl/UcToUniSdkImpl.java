/*
 * Connects the generic platform template to the UC channel by forwarding the calls it supports to
 * the UcSdkWrapper singleton. init must run first, because it gives the wrapper its activity and
 * keeps the context used for toasts. Login, logout, pay, exit and the role events (enter game,
 * create role, level up) are forwarded. The other hooks do nothing, and the getters return null or
 * false.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkPlatformTemplate;

import java.util.List;

public class UcToUniSdkImpl extends UniSdkPlatformTemplate {

	private static UcToUniSdkImpl instance = null;
	/**
	 * Stored by init and used only for the not-logged-in toast in pay.
	 */
	private Context _ctx = null;

	public static UcToUniSdkImpl getInstance() {
		if (instance == null)
			instance = new UcToUniSdkImpl();

		return instance;
	}

	@Override
	public void init(Activity act) {
		this._ctx = act;

		UcSdkWrapper.getInstance().init(act);
	}

	@Override
	public void checkVersion() {

	}

	@Override
	public void login(UniGameData gameData) {

		Log.i("unisdk_dev", "UcToUniSdkImpl login");

		UcSdkWrapper wrap = UcSdkWrapper.getInstance();

		Log.i("unisdk_dev", "UcSdk doLogin");

		// The UC login UI is started on the UI thread of the activity given to init. The result
		// arrives later through the wrapper's login events.
		wrap.activity.runOnUiThread(new UcLoginRunnable(wrap));
	}

	@Override
	public void fastLogin(UniGameData gameData) {

	}

	@Override
	public void logout(UniGameData gameData) {
		UcSdkWrapper wrap = UcSdkWrapper.getInstance();

		try {
			// The outcome arrives through the wrapper's logout events, not as a return value.
			UCGameSdk.defaultSdk().logout(wrap.activity, null);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void bingAccount() {

	}

	@Override
	public void pay(int payType, String amount, String productId,
			String productName, String productDesc, String productPrice,
			String virtualCurrencyAmount, String cpOrderId, int count,
			UniGameData gameData) {

		// A uid only exists after the wrapper's server login check succeeds. Without one, pay
		// shows a toast and sends no request.
		String uid = UniSdkManager.getInstance().getUniUid();
		if (uid == null || uid.equals("")) {
			Toast.makeText(_ctx, "非登录状态,请先登录", Toast.LENGTH_SHORT).show();
			return;
		} else {

			UcSdkWrapper wrap = UcSdkWrapper.getInstance();
			// The amount must be a decimal integer string. For example "6" passes 6, while "6.00"
			// throws NumberFormatException to the caller. The game's cpOrderId travels as
			// custom_data in the server order request.
			wrap.pay2(Integer.parseInt(amount), productId, productName, cpOrderId, gameData);
		}

	}

	@Override
	public void exit(UniGameData gameData) {
		UcSdkWrapper wrap = UcSdkWrapper.getInstance();
		wrap.exit2();
	}

	@Override
	public void setLoginPlatform(int loginPlatform) {

	}

	@Override
	public void setGameDataAccountId(String value) {

	}

	@Override
	public void setGameDataServerId(String value) {

	}

	@Override
	public void setGameDataServerName(String value) {

	}

	@Override
	public void setGameDataRoleId(String value) {

	}

	@Override
	public void setGameDataRoleCreateTime(String value) {

	}

	@Override
	public void setGameDataRoleName(String value) {

	}

	@Override
	public void setGameDataRoleLevel(String value) {

	}

	@Override
	public void setHeightRate(double heightRate) {

	}

	@Override
	public void showFloatBtn() {

	}

	@Override
	public void hideFloatBtn() {

	}

	@Override
	public void logEvent() {

	}

	@Override
	public boolean hasFastLogin() {

		return false;
	}

	@Override
	public void onGameCheckVersionBegin() {
	}

	@Override
	public void onGameCheckVersionEnd(boolean isSucceed) {
	}

	@Override
	public void onOpenMainPage(UniGameData gameData) {
	}

	@Override
	public void onEnterGameEvent(UniGameData gameData) {
		// gameData must be assigned before submitRoleData2, because that method reads role and
		// server fields from it. The same two steps repeat for role creation and level-up.
		UcSdkWrapper.getInstance().gameData = gameData;
		UcSdkWrapper.getInstance().submitRoleData2();
	}

	@Override
	public void onCreatRoleEvent(UniGameData gameData) {
		UcSdkWrapper.getInstance().gameData = gameData;
		UcSdkWrapper.getInstance().submitRoleData2();

	}

	@Override
	public void onLevelUpEvent(UniGameData gameData) {
		UcSdkWrapper.getInstance().gameData = gameData;
		UcSdkWrapper.getInstance().submitRoleData2();

	}

	@Override
	public void onExitGame(UniGameData gameData) {
	}

	@Override
	public void onCreateGame(Activity act) {
	}

	@Override
	public void onPauseGame(Activity act) {
	}

	@Override
	public void onResumeGame(Activity act) {
	}

	@Override
	public void onStopGame(Activity act) {
	}

	@Override
	public void onStartGame(Activity act) {
	}

	@Override
	public void onRestartGame(Activity act) {
	}

	@Override
	public void onNewIntent(Activity act, Intent intent) {
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode,
			Intent data, UniGameData gameData) {
	}

	@Override
	public void onDestroy(Activity act) {
	}

	@Override
	public void onSaveInstanceState(Bundle outBundle) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public String getGameDataAccountId() {
		// This getter and the next two return null, so callers must handle a null value.
		return null;
	}

	@Override
	public Boolean isGuest() {
		return null;
	}

	@Override
	public void setMeanList(List<Integer> list) {
		
	}

	@Override
	public String getChannelId() {
		
		return null;
	}

	@Override
	public void onEnterLoginViewEvent() {
		
	}

	@Override
	public void setScreenDirction(int screenDirction) {
		
		
	}
	
	
}
