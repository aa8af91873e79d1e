// Stand-in for the Unicom WoShop billing SDK. No billing service is reached: pay answers unpaid
// (2), unless a test's own call to setResultForTest chose paid (1) or cancelled (3).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "Unicom";
	private static Utils instance;
	private static int resultFlag = 2;

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i(TAG, "initSDK " + context.getPackageName());
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.i(TAG, "pay code=" + payCode);
		listener.PayResult(payCode, resultFlag, 0, resultFlag == 1 ? "" : "not paid");
	}

	public void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	/** For tests only: the flag that the next payments answer with. */
	public static void setResultForTest(int flag) {
		resultFlag = flag;
	}
}
