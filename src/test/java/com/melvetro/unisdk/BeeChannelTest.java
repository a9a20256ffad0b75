/*
 * Plays the Bee channel through the game's buttons and dialogs. Each test checks the requests the
 * local server got and the game's result lines, which read as action, code, then text, with 0 as
 * the success code in these tests. Several tests stop the server or start a new one partway
 * through, to reach the paths where a request goes unanswered. payReportsThenPays flips a static
 * flag in BeeSdkBaseTransit and puts it back in finally, because static state outlives the test.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.melvetro.example.GameHarness;
import com.melvetro.unisdk.channel.beeimpl.BeeChannelImpl;
import com.melvetro.unisdk.utils.UniErrCode;
import com.fengguo.jz.platform.BeeSdkBaseTransit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class BeeChannelTest extends GameHarness {
	@Test
	public void configInitAndLogin() throws Exception {
		game.press("Bee start");
		assertNotNull(request("Cfg/get"));
		assertEquals("init 0 bee init success", result("init "));
		// The init line is already consumed, so beeLogin here would wait 5 s for a second one;
		// this call only fills the dialog.
		beeLoginDialog("alice");
		assertTrue(request("login/check").contains("uid=alice"));
		assertTrue(result("login ").startsWith("login 0 {\"uni_user_id\":\"u"));
	}

	@Test
	public void unansweredConfigStillInitsAndUnansweredOrderFails() throws Exception {
		// With no server, Cfg/get goes unanswered, yet init is still expected to succeed.
		server.stop();
		game.press("Bee start");
		assertEquals("init 0 bee init success", result("init "));
		startServer(0);
		beeLoginDialog("alice");
		result("login 0");
		server.stop();
		game.press("Bee pay");
		assertTrue(result("pay ").startsWith("pay " + UniErrCode.PAY_FAILED + " "));
	}

	@Test
	public void refusedLoginCarriesTheServersMsg() throws Exception {
		beeLogin("");
		assertEquals("login " + UniErrCode.LOGIN_RESULT_FAILED + " token is required", result("login "));
	}

	@Test
	public void emptyReplyAsksToCheckAgain() throws Exception {
		game.press("Bee start");
		result("init ");
		server.stop();
		beeLoginDialog("alice");
		// dialog() idles the looper on each pass; if the title never shows within 5 s, the loop
		// just ends and the click below hits the latest dialog.
		for (long end = System.currentTimeMillis() + 5000; !"验证超时".equals(shadowOf(dialog()).getTitle()) && System.currentTimeMillis() < end; ) {
			Thread.sleep(10);
		}
		// A new server before the click lets the repeated check be answered.
		startServer(0);
		click(DialogInterface.BUTTON_POSITIVE);
		assertNotNull(request("login/check"));
		assertTrue(result("login ").startsWith("login 0 "));
	}

	@Test
	public void minorsLimitEndsInRealNameStep() throws Exception {
		startServer(1);
		beeLogin("teen");
		click(DialogInterface.BUTTON_POSITIVE); // 认证
		assertTrue(result("login 0").contains("\"age\":15"));
		// Advances the main looper's clock by 61 s and runs every task due by then, without real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		click(DialogInterface.BUTTON_NEGATIVE); // 退出登录
		assertEquals("logout 0 logout Success", result("logout "));
	}

	@Test
	public void minorsLimitWithoutLogoutChecksAgain() throws Exception {
		beeLogin("teen");
		assertNotNull(request("login/check"));
		result("login 0");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// The first check was already taken out of the list, so this matches only a check made
		// during the 61 s.
		assertNotNull(request("login/check"));
	}

	@Test
	public void payReportsThenPays() throws Exception {
		beeLogin("alice");
		result("login 0");
		BeeSdkBaseTransit.setPaysForTests(true);
		try {
			game.press("Bee pay");
			assertTrue(request("pay/order").contains("amount=6"));
			// The line reads "order 0 <id> ..."; split on spaces, index 2 is the id.
			String orderId = result("order 0 ").split(" ")[2];
			assertTrue(request("rpt/recharge").contains("order_id=" + orderId));
			assertEquals("pay 0 pay success " + orderId, result("pay "));
		} finally {
			BeeSdkBaseTransit.setPaysForTests(false);
		}
		game.press("Bee pay");
		assertTrue(result("pay ").startsWith("pay " + UniErrCode.PAY_FAILED + " 未支付 UNI"));
	}

	@Test
	public void age0OrderOpensRealNameThenVerifies() throws Exception {
		beeLogin("kid");
		// Consumes the login check, so the one expected after the failed pay must be a new
		// request.
		request("login/check");
		result("login 0");
		game.press("Bee pay");
		assertEquals("pay " + UniErrCode.PAY_FAILED + " age0_err ", result("pay "));
		assertTrue(request("login/check").contains("uid=kid"));
	}

	@Test
	public void logoutAndPassThroughs() throws Exception {
		beeLogin("alice");
		result("login 0");
		game.press("Bee float");
		game.press("Bee logout");
		assertEquals("logout 0 logout Success", result("logout "));
		BeeChannelImpl.hideFloatBtn2();
		BeeChannelImpl.showRealNameAuth2();
		String logs = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logs += item.tag + ": " + item.msg + "\n";
		}
		// Log lines are joined as "tag: msg\n", so each contains check requires these lines to
		// come one after another and in this order.
		assertTrue(logs, logs.contains("BeeSdkBaseTransit: setHeightRate 0.3\nBeeSdkBasePlatform: setMeanList [1, 2]\n"
				+ "BeeSdkBasePlatform: showFloatBtn true menu [1, 2]\n"));
		assertTrue(logs, logs.contains("BeeSdkBasePlatform: hideFloatBtn false\nBeeSdkBaseTransit: showRealNameAuth realSwitch=0\n"));
	}

	private void beeLoginDialog(String account) {
		((EditText) shadowOf(dialog()).getView()).setText(account);
		click(DialogInterface.BUTTON_POSITIVE);
	}
}
