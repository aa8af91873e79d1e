/*
 * Reads the operator code of a ready SIM through TelephonyManager and maps it to one of
 * zaltenixPay's MOBILE_TYPE constants. Anything else gives MOBILE_TYPE_NULL: no telephony service,
 * a SIM that is not ready, a null operator or an unlisted code. GetInstance lazily makes one
 * shared instance.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardTools {

	public static SimCardTools _globalPointer = null;

	public static SimCardTools GetInstance() {
		if (_globalPointer == null) {
			_globalPointer = new SimCardTools();
		}
		return _globalPointer;
	}

	// 根据SIM卡的运营商（MCC+MNC）获取手机卡类型
	public int GetProvider(Activity _activity) {
		TelephonyManager tm = (TelephonyManager) _activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM state is checked before the operator, so an absent SIM gives MOBILE_TYPE_NULL
		// even when a listed code such as 46000 is still reported.
		if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return zaltenixPay.MOBILE_TYPE_NULL;
		}
		String operator = tm.getSimOperator();
		if (operator == null) {
			return zaltenixPay.MOBILE_TYPE_NULL;
		}
		switch (operator) {
		case "46000":
		case "46002":
		case "46007":
		case "46008":
			return zaltenixPay.MOBILE_TYPE_YIDONG;
		case "46001":
		case "46006":
		case "46009":
			return zaltenixPay.MOBILE_TYPE_LIANTONG;
		case "46003":
		case "46005":
		case "46011":
			return zaltenixPay.MOBILE_TYPE_DIANXIN;
		default:
			return zaltenixPay.MOBILE_TYPE_NULL;
		}
	}
}
