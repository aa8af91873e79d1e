/*
 * Drives Ez.s_buy on activities started with a chosen SIM operator or with none, and checks which
 * billing path runs. Evidence comes from log lines under each SDK's tag, the latest toast, and the
 * buyEnd line under cocos2dcpp, whose result is 0 for failed, 1 for paid and 2 for cancelled.
 */
package app.lantatra.ez;

import static app.lantatra.ez.EzTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.spe.jidi.listener.PPAgent;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.Utils;
import com.zaltenix.Pay.zaltenixPay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	/**
	 * The SDK answers and the pay switches are static, so they are put back to unpaid and
	 * Unicom-enabled here; otherwise they would leak into the next test.
	 */
	@After
	public void unpaidAgain() {
		PPAgent.setResultForTest(1);
		Utils.setResultForTest(2);
		zaltenixPay.GetInstance().setDebugMode(false);
		zaltenixPay.GetInstance().SetPayUsing(zaltenixPay.MOBILE_TYPE_LIANTONG, true);
	}

	/** Starts Ez as the manifest does, on a phone whose SIM has this operator (null: no SIM). */
	private static Ez start(String simOperator) {
		ActivityController<Ez> controller = Robolectric.buildActivity(Ez.class);
		if (simOperator != null) {
			shadowOf(controller.get().getSystemService(TelephonyManager.class)).setSimOperator(simOperator);
		}
		return controller.setup().get();
	}

	/** Calls s_buy as the game does, then runs the main thread until the tag logs a new line. */
	private static String buy(int idx, String tag) throws InterruptedException {
		// Clearing the log first makes the wait below react only to lines from this purchase.
		ShadowLog.clear();
		Ez.s_buy(idx);
		// Polls every 5 ms and idles the main looper so posted messages such as the JiDi handler's
		// result can run; the test fails after 5 seconds with nothing logged.
		long end = System.currentTimeMillis() + 5000;
		while (logs(tag).isEmpty()) {
			assertTrue("nothing logged under " + tag, System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A further idle lets any work posted after the logged line run before the caller reads
		// the toast.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = logs(tag);
		return lines.get(lines.size() - 1);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void buysThroughJiDiWithoutSim() throws Exception {
		Ez ez = start(null);
		String device = TalkingDataGA.getDeviceId(ez);

		// With no SIM the JiDi path is taken; idx 1001 sends code 001 at price 200, and the unpaid
		// answer gives result 0.
		assertEquals("buyEnd id=0 result=0", buy(1001, "cocos2dcpp"));
		assertEquals("pay code=001 price=200 cpparam=1|YOUR_APP_ID|YOUR_APP_KEY|200|", logs("JiDi").get(0));
		assertEquals("支付失败", toast());
		String request = logs("TalkingData").get(0);
		// The order ID ends in _0 for idx 1001, and price 200 shows as 2.0 CNY.
		assertTrue(request, request.matches("onChargeRequest " + device + "_\\d+_0 1000金币 2.0 CNY 1.0 短信"));

		PPAgent.setResultForTest(0);
		assertEquals("buyEnd id=0 result=1", buy(1015, "cocos2dcpp"));
		assertEquals("pay code=015 price=1500 cpparam=1|YOUR_APP_ID|YOUR_APP_KEY|1500|", logs("JiDi").get(0));
		assertEquals("支付成功", toast());
		String orderId = logs("TalkingData").get(0).split(" ")[1];
		// For idx 1015 the order ID ends in _14, which is 1015 minus 1001.
		assertTrue(orderId, orderId.matches(device + "_\\d+_14"));
		assertTrue(logs("TalkingData").get(0).endsWith(" vip礼包 15.0 CNY 1.0 短信"));
		assertEquals("onChargeSuccess " + orderId, logs("TalkingData").get(1));

		// An idx outside 1001..1015 goes out with the previous pay ID and price.
		buy(999, "cocos2dcpp");
		assertEquals("pay code=015 price=1500 cpparam=1|YOUR_APP_ID|YOUR_APP_KEY|1500|", logs("JiDi").get(0));
	}

	@Test
	public void buysThroughWoPayWithUnicomSim() throws Exception {
		// An operator of 46001 sends purchases through WoPay instead of JiDi; idx 1011 goes out as
		// code 012.
		start("46001");
		assertEquals("buyEnd id=0 result=0", buy(1011, "cocos2dcpp"));
		assertEquals("pay code=012", logs("Unicom").get(0));
		assertTrue(logs("JiDi").isEmpty());
		assertEquals("支付失败", toast());

		Utils.setResultForTest(1);
		assertEquals("buyEnd id=0 result=1", buy(1011, "cocos2dcpp"));
		assertEquals("支付成功", toast());

		Utils.setResultForTest(3);
		assertEquals("buyEnd id=0 result=2", buy(1011, "cocos2dcpp"));
		assertEquals("支付取消", toast());
	}

	@Test
	public void telecomSimTakesTheDianxinBranches() throws Exception {
		start("46003");
		// The tag aaaaaa is the one this path logs under. The asserts below show that no JiDi,
		// Unicom or buyEnd line appears.
		buy(1001, "aaaaaa");
		assertTrue(logs("aaaaaa").contains("IgamePay+++++"));
		assertTrue(logs("JiDi").isEmpty());
		assertTrue(logs("Unicom").isEmpty());
		assertTrue(logs("cocos2dcpp").isEmpty());
	}

	@Test
	public void debugModeAndSwitchedOffCarrier() throws Exception {
		start("46001");
		zaltenixPay.GetInstance().setDebugMode(true);
		// In debug mode the purchase succeeds without reaching the Unicom SDK.
		assertEquals("buyEnd id=0 result=1", buy(1001, "cocos2dcpp"));
		assertEquals("支付成功", toast());
		assertTrue(logs("Unicom").isEmpty());

		zaltenixPay.GetInstance().setDebugMode(false);
		zaltenixPay.GetInstance().SetPayUsing(zaltenixPay.MOBILE_TYPE_LIANTONG, false);
		ShadowToast.reset();
		// With that carrier switched off, the purchase fails with no toast and no SDK call.
		assertEquals("buyEnd id=0 result=0", buy(1001, "cocos2dcpp"));
		assertNull(toast());
		assertTrue(logs("Unicom").isEmpty());
	}
}
