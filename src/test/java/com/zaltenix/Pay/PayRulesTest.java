/*
 * Unit-checks the pay rules beneath the game: unmapped pay IDs fail in both JiDiPay and WoPay,
 * JiDiPay fills cpparam from the app ID and key, and SimCardTools maps operators. It also covers
 * the random string generator and the crash handler's log-then-pass-on order. Static state touched
 * here, such as sPayCallBack and the default exception handler, is replaced or restored within
 * each test.
 */
package com.zaltenix.Pay;

import static app.lantatra.ez.EzTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

	@Test
	public void payIdsWithoutCodeFailAndJiDiPadsTheCpParam() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Integer> results = new ArrayList<Integer>();
		// Collects each reported result in order, so both the count and the value of failures can
		// be checked.
		zaltenixPay.sPayCallBack = results::add;
		JiDiPay.getInstance().init(activity, Collections.singletonMap(0, "001"));

		// ID 7 is absent from the map, so Pay_Fail is reported and no pay line is logged.
		JiDiPay.getInstance().Pay(activity, 7, 200);
		assertEquals(Collections.singletonList(zaltenixPay.Pay_Fail), results);
		assertTrue(logs("JiDi").stream().noneMatch(line -> line.startsWith("pay ")));
		WoPay.GetInstance().init(activity, Collections.singletonMap(0, "001"));
		WoPay.GetInstance().Pay(activity, 7);
		assertEquals(Arrays.asList(zaltenixPay.Pay_Fail, zaltenixPay.Pay_Fail), results);
		assertTrue(logs("Unicom").stream().noneMatch(line -> line.startsWith("pay ")));

		zaltenixPay.gm_APPID = "a";
		zaltenixPay.gm_APPKEY = "b";
		JiDiPay.getInstance().Pay(activity, 0, 200);
		// With app ID a, key b and price 200, the asserted cpparam is 1|a|b|200|000000.
		assertTrue(logs("JiDi").contains("pay code=001 price=200 cpparam=1|a|b|200|000000"));
	}

	@Test
	public void simCardToolsMapsTheOperator() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		ShadowTelephonyManager sim = shadowOf(activity.getSystemService(TelephonyManager.class));
		String[][] table = { { "46000", "46002", "46007", "46008" }, { "46001", "46006", "46009" },
				{ "46003", "46005", "46011" } };
		int[] types = { zaltenixPay.MOBILE_TYPE_YIDONG, zaltenixPay.MOBILE_TYPE_LIANTONG,
				zaltenixPay.MOBILE_TYPE_DIANXIN };
		for (int i = 0; i < types.length; i++) {
			for (String operator : table[i]) {
				sim.setSimOperator(operator);
				assertEquals(operator, types[i], SimCardTools.GetInstance().GetProvider(activity));
			}
		}
		// A code outside the three lists gives MOBILE_TYPE_NULL.
		sim.setSimOperator("310260");
		assertEquals(zaltenixPay.MOBILE_TYPE_NULL, SimCardTools.GetInstance().GetProvider(activity));
		sim.setSimOperator("46000");
		// Even with the listed 46000 still set, an absent SIM gives MOBILE_TYPE_NULL.
		sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(zaltenixPay.MOBILE_TYPE_NULL, SimCardTools.GetInstance().GetProvider(activity));
	}

	@Test
	public void randomStringHasLettersAndDigits() {
		String random = zaltenixPay.getRandomString(40);
		assertEquals(40, random.length());
		assertTrue(random, random.matches("[a-zA-Z0-9]+"));
	}

	@Test
	public void crashHandlerLogsAndHandsOn() throws Exception {
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertSame(WoShopCrashHandler.getInstance(), installed);
		List<Throwable> handedOn = new ArrayList<Throwable>();
		// This collector stands for whatever default handler existed before the application's
		// handler was installed.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
		try {
			// a start of the application finds this handler there before it
			RuntimeEnvironment.getApplication().onCreate();
			// init finds the collector as the current default, so it keeps the collector as the
			// handler to pass on to and reinstalls itself.
			RuntimeException crash = new RuntimeException("crash");
			Thread thread = new Thread(() -> {
				throw crash;
			}, "worker");
			thread.start();
			thread.join();
			assertEquals(Collections.singletonList(crash), handedOn);
			assertEquals("uncaught exception in worker", logs("WoShopCrashHandler").get(0));
		} finally {
			// Puts back the handler the application installed, so later tests see the same
			// default.
			Thread.setDefaultUncaughtExceptionHandler(installed);
		}
	}
}
