package com.melvetro.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.BuyingQuantity.UniThreeQuantityReport;
import com.melvetro.unisdk.channel.beeimpl.BeeChannelImpl;
import com.melvetro.unisdk.channel.ucimpl.UcToUniSdkImpl;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The example game: starts the SDK, registers itself as the SDK's listener, prints every result,
 * and has a button for each job.
 */
public class ExampleGameActivity extends Activity implements UniListenerManager.UniSdkListener {
	public final List<String> results = new ArrayList<String>();
	public final UniGameData gameData = new UniGameData();
	private LinearLayout buttons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameData.setAccountId("player1");
		gameData.setServerId("1");
		gameData.setServerName("一区");
		gameData.setRoleId("r100");
		gameData.setRoleName("勇者");
		gameData.setRoleLevel("12");
		gameData.setData("roleCTime", "1700000000");
		UniSdkManager.getInstance().init(this);
		UniListenerManager.getInstance().setListener(this);
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.VERTICAL);
		add(buttons, "UC init", v -> UcToUniSdkImpl.getInstance().init(this));
		add(buttons, "UC login", v -> UcToUniSdkImpl.getInstance().login(gameData));
		add(buttons, "UC enter game", v -> UcToUniSdkImpl.getInstance().onEnterGameEvent(gameData));
		add(buttons, "UC pay", v -> UcToUniSdkImpl.getInstance().pay(1, "6", "gem60", "60 gems", "gems", "6", "60", "cp-1", 1, gameData));
		add(buttons, "UC logout", v -> UcToUniSdkImpl.getInstance().logout(gameData));
		add(buttons, "UC exit", v -> UcToUniSdkImpl.getInstance().exit(gameData));
		add(buttons, "Bee start", v -> BeeChannelImpl.getInstance().fetchConfig(this));
		add(buttons, "Bee pay", v -> BeeChannelImpl.getInstance().createOrder(6, "gem60", "60 gems", "gems", "cp-2", gameData));
		add(buttons, "Bee float", v -> {
			BeeChannelImpl.setHeightRate2(0.3);
			BeeChannelImpl.setMeanList2(Arrays.asList(1, 2));
			BeeChannelImpl.showFloatBtn2();
		});
		add(buttons, "Bee logout", v -> BeeChannelImpl.logout2());
		add(buttons, "Reports", v -> {
			UniBuyingQuantityReport report = UniBuyingQuantityReport.getInstance();
			report.reportLoadRes(gameData);
			report.reportRegister(gameData);
			report.reportEnterGame(gameData);
			report.reportCreatRole(gameData);
			ChannelPayDataResult pay = new ChannelPayDataResult();
			pay.setAccountId(gameData.getAccountId());
			pay.setRoleId(gameData.getRoleId());
			pay.setServerId(gameData.getServerId());
			pay.setUniOrderId("order-1");
			pay.setMoney("6");
			report.reportPayForUni(pay, ret -> print("pay report " + ret));
			UniThreeQuantityReport tracker = UniThreeQuantityReport.getInstance();
			tracker.reportRegister(gameData);
			tracker.reportLogin(gameData);
			tracker.reportOrder("order-1", "60 gems", 6f);
			tracker.reportExit();
		});
		setContentView(buttons);
	}

	private void add(LinearLayout layout, String text, View.OnClickListener action) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(action);
		layout.addView(button);
	}

	/** Clicks the button with this text, as a player would. */
	public void press(String text) {
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button button = (Button) buttons.getChildAt(i);
			if (text.contentEquals(button.getText())) {
				button.performClick();
			}
		}
	}

	private void print(String result) {
		results.add(result);
		System.out.println("[game] " + result);
	}

	@Override
	public void onInitResult(String msg, int code) {
		print("init " + code + " " + msg);
	}

	@Override
	public void onLoginResult(String data, int code) {
		print("login " + code + " " + data);
	}

	@Override
	public void onLogoutResult(String msg, int code) {
		print("logout " + code + " " + msg);
	}

	@Override
	public void onPayGetOrderId(String msg, int code, String orderId, String amount) {
		print("order " + code + " " + orderId + " " + amount);
	}

	@Override
	public void onPayResult(String msg, int code, String orderId) {
		print("pay " + code + " " + msg + " " + orderId);
	}
}
