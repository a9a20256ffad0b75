package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melvetro.unisdk.data.UniGameData;

import java.util.List;

/**
 * What every channel implements for the game: its start, login, pay, exit, the role events and the
 * activity's life cycle.
 */
public abstract class UniSdkPlatformTemplate {
	public abstract void init(Activity act);

	public abstract void checkVersion();

	public abstract void login(UniGameData gameData);

	public abstract void fastLogin(UniGameData gameData);

	public abstract void logout(UniGameData gameData);

	public abstract void bingAccount();

	public abstract void pay(int payType, String amount, String productId, String productName, String productDesc, String productPrice, String virtualCurrencyAmount, String cpOrderId, int count, UniGameData gameData);

	public abstract void exit(UniGameData gameData);

	public abstract void setLoginPlatform(int loginPlatform);

	public abstract void setGameDataAccountId(String value);

	public abstract void setGameDataServerId(String value);

	public abstract void setGameDataServerName(String value);

	public abstract void setGameDataRoleId(String value);

	public abstract void setGameDataRoleCreateTime(String value);

	public abstract void setGameDataRoleName(String value);

	public abstract void setGameDataRoleLevel(String value);

	public abstract void setHeightRate(double heightRate);

	public abstract void showFloatBtn();

	public abstract void hideFloatBtn();

	public abstract void logEvent();

	public abstract boolean hasFastLogin();

	public abstract void onGameCheckVersionBegin();

	public abstract void onGameCheckVersionEnd(boolean isSucceed);

	public abstract void onOpenMainPage(UniGameData gameData);

	public abstract void onEnterGameEvent(UniGameData gameData);

	public abstract void onCreatRoleEvent(UniGameData gameData);

	public abstract void onLevelUpEvent(UniGameData gameData);

	public abstract void onExitGame(UniGameData gameData);

	public abstract void onCreateGame(Activity act);

	public abstract void onPauseGame(Activity act);

	public abstract void onResumeGame(Activity act);

	public abstract void onStopGame(Activity act);

	public abstract void onStartGame(Activity act);

	public abstract void onRestartGame(Activity act);

	public abstract void onNewIntent(Activity act, Intent intent);

	public abstract void onActivityResult(Activity act, int requestCode, int resultCode, Intent data, UniGameData gameData);

	public abstract void onDestroy(Activity act);

	public abstract void onSaveInstanceState(Bundle outBundle);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract String getGameDataAccountId();

	public abstract Boolean isGuest();

	public abstract void setMeanList(List<Integer> list);

	public abstract String getChannelId();

	public abstract void onEnterLoginViewEvent();

	public abstract void setScreenDirction(int screenDirction);
}
