/*
 * Checks what the game start loads into the config singletons. It also checks that one press of
 * "Reports" sends each report to the local server and each event to Tracking, and how
 * THREE_REPORT_ARRAY is read. Tracking.events and ShadowLog are cleared before the checks that
 * compare them whole or by their first entry.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melvetro.example.GameHarness;
import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.BuyingQuantity.UniThreeQuantityReport;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.reyun.tracking.sdk.Tracking;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ReportsTest extends GameHarness {
	@Test
	public void startReadsConfigAndStartsReporters() {
		assertEquals("2001", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
		assertEquals("31001", LoginSdkConfig.getInstance().getMap().get("cpId"));
		assertEquals("https://pay.sample-host.example/uc.php", PaySdkConfig.getInstance().getData("notify_url", ""));
		// The report singleton is expected to hold the very activity built before the test.
		assertSame(game, UniBuyingQuantityReport.getInstance().mActivity);
		assertEquals("[sample-reyun-appkey/2001] init key=sample-reyun-appkey channel=2001", Tracking.events.get(Tracking.events.size() - 1));
	}

	@Test
	public void reportServerGetsEachReport() throws Exception {
		game.press("Reports");
		// await scans the whole list, so these checks don't depend on the order the reports arrive
		// in, only on each arriving within 5 s.
		assertTrue(request("rpt/updateResource").contains("game_id=1001"));
		assertTrue(request("rpt/registerAccount").contains("account=player1"));
		assertTrue(request("rpt/enterGame").contains("account=player1"));
		assertTrue(request("rpt/createRole").contains("role_name=勇者"));
		assertTrue(request("rpt/recharge").contains("order_id=order-1"));
		assertEquals("pay report 0", result("pay report"));
	}

	@Test
	public void payReportHandsOnTheServersRet() throws Exception {
		// Changes the shared config map; after this, the server's ret for the report is expected
		// to be 1.
		PlatformConfig.getInstance().getMap().remove(UniSdkStaticContent.GAME_ID_KEY);
		final List<String> rets = new ArrayList<String>();
		UniBuyingQuantityReport.getInstance().reportPayForUni(new ChannelPayDataResult(), new UniBuyingQuantityReport.PayReportListener() {
			@Override
			public void onReport(int ret) {
				rets.add(String.valueOf(ret));
			}
		});
		assertNotNull(request("rpt/recharge"));
		// An empty prefix matches any entry, so this returns the first ret reported.
		assertEquals("1", await(rets, ""));
	}

	@Test
	public void trackerGetsEachEvent() throws Exception {
		Tracking.events.clear();
		game.press("Reports");
		assertTrue(request("rpt/reportHot").contains("_currencyamount=6"));
		// Compares the whole list, so any extra or reordered event fails the test.
		assertEquals("[[sample-reyun-appkey/2001] register player1, [sample-reyun-appkey/2001] login player1, "
				+ "[sample-reyun-appkey/2001] order order-1 60 gems 6.0, [sample-reyun-appkey/2001] exit]", Tracking.events.toString());
	}

	@Test
	public void trackerIdsAreParsedOneByOne() {
		// With "1,abc", one tracker event and a log naming "abc" are expected: each id is parsed
		// on its own, and the bad one is logged without stopping the good one.
		PlatformConfig.getInstance().getMap().put(UniSdkStaticContent.THREE_REPORT_ARRAY, "1,abc");
		Tracking.events.clear();
		ShadowLog.clear();
		UniThreeQuantityReport.getInstance().init();
		assertEquals(1, Tracking.events.size());
		assertEquals("开关配置有问题:abc", ShadowLog.getLogsForTag(UniThreeQuantityReport.TAG).get(0).msg);

		PlatformConfig.getInstance().getMap().put(UniSdkStaticContent.THREE_REPORT_ARRAY, "2");
		// With only "2", init and reportLogin add nothing, so the list still holds the single
		// event from the first init.
		UniThreeQuantityReport.getInstance().init();
		UniThreeQuantityReport.getInstance().reportLogin(game.gameData);
		assertEquals(1, Tracking.events.size());
	}
}
