package com.melvetro.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Plays the example game against the stand-ins, as a player would, and prints what comes back:
 * [game] the results the SDK hands the game, [SdkServer] each request the server answered,
 * [channel] each call that reached a channel SDK or the tracker. It asserts nothing.
 * Run: mvn -B test -Dtest=ExampleGame
 */
public class ExampleGame extends GameHarness {
	@Test
	public void play() throws Exception {
		startServer(1);
		game.press("UC init");
		result("init");
		game.press("UC login");
		result("login");
		game.press("UC enter game");
		game.press("UC pay");
		result("order");
		game.press("UC logout");
		result("logout");

		game.press("Bee start");
		result("init");
		((EditText) shadowOf(dialog()).getView()).setText("teen");
		click(DialogInterface.BUTTON_POSITIVE); // 登录
		click(DialogInterface.BUTTON_POSITIVE); // 认证
		result("login");
		game.press("Bee pay");
		result("pay");
		game.press("Bee float");
		System.out.println("[player] plays for 61 s");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(DialogInterface.BUTTON_NEGATIVE); // 退出登录
		result("logout");

		game.press("Bee start");
		result("init");
		((EditText) shadowOf(dialog()).getView()).setText("kid");
		click(DialogInterface.BUTTON_POSITIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		result("login");
		game.press("Bee pay");
		result("pay");
		click(DialogInterface.BUTTON_POSITIVE); // 认证, then the verify request
		request("login/check");
		request("login/check");
		game.press("Bee logout");
		result("logout");

		game.press("Reports");
		result("pay report");

		game.press("UC exit");
		click(DialogInterface.BUTTON_NEGATIVE);
		System.out.println("[game] toast " + ShadowToast.getTextOfLatestToast());
		game.press("UC exit");
		click(DialogInterface.BUTTON_POSITIVE);
		System.out.println("[game] toast " + ShadowToast.getTextOfLatestToast() + ", finishing " + game.isFinishing());

		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (Arrays.asList("UCGameSdk", "BeeSdkBaseTransit", "BeeSdkBasePlatform", "Tracking").contains(item.tag)) {
				System.out.println("[channel] " + item.tag + ": " + item.msg);
			}
		}
	}
}
