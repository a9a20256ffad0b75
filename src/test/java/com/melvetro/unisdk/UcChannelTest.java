/*
 * Plays the UC channel through the game's buttons and checks results, server requests, toasts and
 * the calls UCGameSdk logs under its tag. UCGameSdk throws on login, logout, pay and exit until
 * initSdk has succeeded, so each flow presses "UC init" first. login() leaves the login line in
 * game.results for the test to read.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.melvetro.example.GameHarness;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.utils.UniErrCode;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class UcChannelTest extends GameHarness {
	private void login() throws InterruptedException {
		game.press("UC init");
		assertEquals("init 0 uc init success", result("init "));
		game.press("UC login");
		assertTrue(request("login/check").contains("uid=0"));
	}

	/** The last thing the UC stand-in logged that starts with call. */
	private static String ucCall(String call) {
		// Keeps the last match, so repeated calls yield the newest one.
		String found = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
			if (item.msg.startsWith(call)) {
				found = item.msg;
			}
		}
		return found;
	}

	@Test
	public void loginGivesTheUniUserId() throws Exception {
		login();
		String login = result("login ");
		assertTrue(login, login.startsWith("login 0 {\"uni_user_id\":\"u"));
		// Splitting {"uni_user_id":"u…" on quotes puts the id at index 3, after "{", "uni_user_id"
		// and ":".
		assertEquals(login.split("\"")[3], UniSdkManager.getInstance().getUniUid());
	}

	@Test
	public void refusedLoginCheckReportsFailure() throws Exception {
		PlatformConfig.getInstance().getMap().remove("game_id");
		login();
		assertTrue(result("login ").startsWith("login " + UniErrCode.LOGIN_RESULT_FAILED + " {\"ret\":1"));
		server.stop();
		game.press("UC login");
		// With the server stopped, the failure line is expected to carry an empty message after
		// the code.
		assertEquals("login " + UniErrCode.LOGIN_RESULT_FAILED + " ", result("login "));
	}

	@Test
	public void emptyCpIdDoesNotInit() throws Exception {
		LoginSdkConfig.getInstance().getMap().put("cpId", "");
		game.press("UC init");
		// Called only to idle the main looper, so any posted init result would have landed by now.
		dialog();
		assertTrue(game.results.isEmpty());
		assertEquals("cpId不能为空\n", ShadowLog.getLogsForTag("UCGameSDK").get(0).msg);
	}

	@Test
	public void payOrdersAndCallsUcPay() throws Exception {
		login();
		result("login 0");
		game.press("UC pay");
		String order = request("pay/order");
		assertTrue(order, order.contains("amount=6") && order.contains("product_id=gem60") && order.contains("product_name=60 gems"));
		String[] got = result("order 0 ").split(" ");
		// The line reads "order 0 <id> <amount>", so index 2 is the id and index 3 the amount.
		assertEquals("6", got[3]);
		String pay = ucCall("pay ");
		assertNotNull(pay);
		// cpOrderId is expected to be characters 11 to 39 of the id, 29 in all. accountId is
		// expected to start with the "sid-" that UCGameSdk.login hands out.
		assertTrue(pay, pay.contains("callbackInfo=" + got[2]) && pay.contains("cpOrderId=" + got[2].substring(11, 40))
				&& pay.contains("notifyUrl=https://pay.sample-host.example/uc.php") && pay.contains("accountId=sid-"));
	}

	@Test
	public void payBeforeLoginOnlyToasts() throws Exception {
		game.press("UC init");
		UniSdkManager.getInstance().setUniUid("");
		game.press("UC pay");
		assertEquals("非登录状态,请先登录", ShadowToast.getTextOfLatestToast());
		// Nothing is expected to arrive, so this waits the full 5 s before returning null.
		assertNull(await(server.requests, "pay/order"));
	}

	@Test
	public void roleDataReachesUc() throws Exception {
		game.press("UC init");
		result("init 0");
		game.press("UC enter game");
		String submit = ucCall("submitRoleData ");
		assertTrue(submit, submit.contains("roleId=r100") && submit.contains("roleName=勇者") && submit.contains("roleLevel=12")
				&& submit.contains("roleCTime=1700000000") && submit.contains("zoneId=1") && submit.contains("zoneName=一区"));
	}

	@Test
	public void logoutThenLogoutAgainFails() throws Exception {
		login();
		result("login 0");
		game.press("UC logout");
		assertEquals("logout 0 logout success", result("logout "));
		game.press("UC logout");
		// UCGameSdk answers a logout with event 13 only while logged in, then clears that state,
		// so the second logout gets 14 and the failure line is expected.
		assertEquals("logout " + UniErrCode.LOGOUT_FAILED + " logout failed", result("logout "));
	}

	@Test
	public void exitAsksThePlayer() throws Exception {
		game.press("UC init");
		result("init 0");
		game.press("UC exit");
		// The negative button fires event 16 with the text the toast is expected to show, and the
		// game must keep running.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("继续游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(!game.isFinishing());
		game.press("UC exit");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("游戏已退出", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
	}
}
