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
			public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				
				Log.v("woshop",
							"  "+ arg0
							+":" + arg1
							+":" + arg2
							+":" + arg3);
			}
		});
		
	}

}
