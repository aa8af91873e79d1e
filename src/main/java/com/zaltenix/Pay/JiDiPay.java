/*
 * Sends a purchase for a numeric item id to PPAgent and turns its result into zaltenixPay's shared
 * result codes. init must run first: it stores the activity and the id-to-code map and initializes
 * PPAgent and two further libraries. Pay then looks up the code, builds a zero-padded parameter
 * string and hands the Handler `hand` to PPAgent. Results are reported through
 * zaltenixPay.sPayCallBack, so zaltenixPay.Pay must have set that callback first.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.bnoo.gkha.abgc.Main;
import com.spe.jidi.listener.PPAgent;

import gmb.jp.jxfk.e.a;

import java.util.HashMap;
import java.util.Map;

public class JiDiPay {

	public static JiDiPay _globalPointer = null;

	/**
	 * GameInterface result code 1 becomes Pay_Success, 3 becomes Pay_Cancel, and any other code
	 * becomes Pay_Fail.
	 */
	private static GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		public void onResult(int resultCode, String opCode, Object obj) {
			switch (resultCode) {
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

	/**
	 * Lazy, unsynchronized singleton: the first caller creates the instance.
	 */
	public static JiDiPay getInstance() {
		if (_globalPointer == null) {
			_globalPointer = new JiDiPay();
		}
		return _globalPointer;
	}


	public void initMethod(Handler _Handler) { // 调用此接口，获取游戏窗口Handler

		mHandler = _Handler;

	}

	public void init(Activity _activity, Map<Integer, String> _PayCodeMap) // 初始化
	{
		mActivity = _activity;
		PayCodeMap = _PayCodeMap;

		// 初始化移动支付接口
		PPAgent.init(mActivity);

		Main.init(mActivity);

		a.a(mActivity);
	}


	public void PayCallback(int _ret) {
		zaltenixPay.sPayCallBack.PayCallback(_ret);
	}

	public void destroy() {
	}

	public void Pay(Activity _activity, int _id, int _price) {
		String payCode = PayCodeMap.get(_id);
		Log.v("JiDiPay", "code is:" + payCode);
		// A missing id or an empty code reports Pay_Fail at once, without calling PPAgent.
		if (payCode == null || payCode.length() == 0) {
			zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
			return;
		}

		// CP参数：1|APPID|APPKEY|价格|，不足16位时在末尾补0
		String cpparam = 1 + "|" + zaltenixPay.gm_APPID + "|" + zaltenixPay.gm_APPKEY + "|" + _price + "|";

		// Pads with zeros to 16 characters. For example, APPID "12", APPKEY "ab" and price 600
		// give "1|12|ab|600|", which is 12 characters long, so four zeros are added. A string of
		// 16 or more characters is neither padded nor cut.
		int _len = cpparam.length();

		for (int i = 0; i < (16 - _len); i++) {
			cpparam += "0";

		}

		Log.i("JiDiPay", "+++++++++++++++++++++++++" + _price);
		// PPAgent reports the result back through `hand`.
		PPAgent.pay(_activity, hand, payCode, _price, cpparam, true);
	}


	Handler hand = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle bd = msg.getData();


			// Only code 0 counts as success. A Bundle without "code" reads -1 and is reported as
			// Pay_Fail.
			if (null != bd) {

				// code：0为支付成功，其他为失败
				int code = bd.getInt("code", -1);

				// 支付成功
				if (code == 0) {
					zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Success);

				} else {// 支付失败
					zaltenixPay.sPayCallBack.PayCallback(zaltenixPay.Pay_Fail);
				}

			}

		}
	};

	Activity mActivity;
	Handler mHandler;

	/**
	 * init replaces this map. Until then it is empty, so Pay fails for every id.
	 */
	Map<Integer, String> PayCodeMap = new HashMap<Integer, String>();

}
