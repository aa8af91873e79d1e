// Stand-in for a pay SDK's start that JiDiPay.init calls: it only logs.
package com.bnoo.gkha.abgc;

import android.app.Activity;
import android.util.Log;

public class Main {
	public static void init(Activity activity) {
		Log.i("com.bnoo.gkha.abgc", "init " + activity.getClass().getSimpleName());
	}
}
