/*
 * Sends a pay ID's code to the dcLoader Utils billing SDK and reports the outcome through
 * zaltenixPay.sPayCallBack. init must run first to set the ID-to-code map. Pay looks the ID up,
 * and the SDK answers through the one static listener.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public class WoPay {

	public static WoPay _globalPointer = null;

	// 联通SDK的结果：1为成功，3为取消，其他为失败
	private static Utils.UnipayPayResultListener payCallback = new Utils.UnipayPayResultListener() {

		// Only flag decides the result; payCode, flag2 and error are ignored.
		public void PayResult(String payCode, int flag, int flag2, String error) {
			switch (flag) {
			case 1:
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Success);
				break;
			case 3:
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Cancel);
				break;
			default:
				zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
				break;
			}
		}
	};

	public static WoPay GetInstance() {
		if (_globalPointer == null) {
			_globalPointer = new WoPay();
		}
		return _globalPointer;
	}

	public void init(Activity _activity, Map<Integer, String> _PayCodeMap) // 初始化
	{
		PayCodeMap = _PayCodeMap;
	}

	public void Pay(Activity _activity, int _id) {
		String payCode = PayCodeMap.get(_id);
		Log.v("WoPay", "code is:" + payCode);
		// An unmapped ID or an empty code fails at once without calling the SDK; with the map {0:
		// "001"}, Pay(activity, 7) reports Pay_Fail.
		if (payCode == null || payCode.length() == 0) {
			zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
			return;
		}
		Utils.getInstances().pay(_activity, payCode, payCallback);
	}

	/**
	 * Forwards the activity's pause to the SDK; onResume does the same for resume.
	 */
	public static void onPause(Activity _activity) {
		Utils.getInstances().onPause(_activity);
	}

	public static void onResume(Activity _activity) {
		Utils.getInstances().onResume(_activity);
	}

	/**
	 * Starts empty, so a Pay before init always reports Pay_Fail.
	 */
	Map<Integer, String> PayCodeMap = new HashMap<Integer, String>();

}
