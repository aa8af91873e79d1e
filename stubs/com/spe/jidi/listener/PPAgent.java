// Stand-in for the JiDi billing SDK's agent. No billing service is reached: pay answers unpaid
// (code 1), unless a test's own call to setResultForTest chose another code (0 is paid).
package com.spe.jidi.listener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PPAgent {
	private static final String TAG = "JiDi";
	private static int resultCode = 1;

	public static void init(Activity activity) {
		Log.i(TAG, "init " + activity.getClass().getSimpleName());
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}

	public static void pay(Activity activity, Handler handler, String code, int price, String cpparam,
			boolean flag) {
		Log.i(TAG, "pay code=" + code + " price=" + price + " cpparam=" + cpparam);
		Bundle data = new Bundle();
		data.putInt("code", resultCode);
		data.putString("msg", resultCode == 0 ? "paid" : "not paid");
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** For tests only: the code that the next payments answer with. */
	public static void setResultForTest(int code) {
		resultCode = code;
	}
}
