/*
 * Process-wide startup: loads two native libraries, then initializes TalkingData analytics, a
 * crash handler and the Unicom billing SDK.
 */
package com.zaltenix.Pay;

import android.app.Application;
import android.util.Log;

import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.Utils;

public class MyApplication extends Application {
	@Override
	public void onCreate() {

		try {
			// 加载原生库
			System.loadLibrary("megjb");
			System.loadLibrary("jdsdkchangeui");
		}
		catch(Exception e) {
		}

		super.onCreate();

		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "魅族");

		WoShopCrashHandler.getInstance().init(getApplicationContext());
		
		//初始化联通计费点SDK
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String payCode, int flag, int flag2, String error) {
				
				// This listener only logs the result fields and passes nothing to
				// zaltenixPay.sPayCallBack.
				Log.v("woshop",
							"  "+ payCode
							+":" + flag
							+":" + flag2
							+":" + error);
			}
		});
		
	}

}
