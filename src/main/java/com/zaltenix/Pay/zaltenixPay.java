/*
 * Chooses a carrier billing backend from the SIM provider. init detects the card type, stores it
 * in sCardID and initializes only that carrier's backend: WoPay for Unicom, nothing for Telecom,
 * and JiDiPay otherwise. Pay stores the activity, id and callback in static fields. It then
 * reports success in debug mode, reports Pay_NoSupport when SetPayUsing has switched that carrier
 * off, or forwards to the backend picked by sCardID. Because all of this is static, a second Pay
 * call replaces the callback stored by the first.
 */
package com.zaltenix.Pay;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.Random;

public class zaltenixPay {
	// 支付方式
	public static final int PayType_MM = 0; // 支付方式，MM
	public static final int PayType_Wo = 1; // 支付方式，联通wo支付
	public static final int PayType_WeiMi = 2; // 支付方式，微米

	public static final int MOBILE_TYPE_NULL = 0; // 手机卡类型，无卡
	public static final int MOBILE_TYPE_YIDONG = 1; // 手机卡类型，移动
	public static final int MOBILE_TYPE_LIANTONG = 2; // 手机卡类型，联通
	public static final int MOBILE_TYPE_DIANXIN = 3; // 手机卡类型，电信

	public static final int Pay_Success = 1; // 支付成功
	public static final int Pay_Fail = 2; // 支付失败
	public static final int Pay_Cancel = 3; // 支付取消
	public static final int Pay_TimeOut = 4; // 支付超时
	public static final int Pay_NoSupport = 5; // 暂不支持

	/**
	 * The constructor sets this field, so any new zaltenixPay replaces the instance that
	 * GetInstance returns.
	 */
	public static zaltenixPay mkgzszPay = null;

	public static Activity sAppActivity;
	public static zaltenixPay.PayCallBack sPayCallBack;

	public static int sPayID;
	public static String sPayName;
	public static String sPayPrice;
	public static String sAppName;

	public static int sCardID = 0;
	public static int sSdkType = 0;
	public static boolean sIsDebugMode = false;

    public static String gm_APPID;
    public static String gm_APPKEY;
    
	/**
	 * To skip a backend's init, SetPayUsing must run before init. To get Pay_NoSupport, it must
	 * run before Pay.
	 */
	public static boolean bIsYiDongLive = true;
	public static boolean bIsLianTongLive = true;
	public static boolean bIsDianXinLive = true;

	boolean bIsShowLoading = false;


	public zaltenixPay() {
		mkgzszPay = this;
	}
	
	public void init(Activity AppActivity, String AppName,String JD_AppId,String JD_AppKey,
           Map<Integer, String> JDCode,
           Map<Integer, String> _WoShopCode,
           Map<Integer, String> _iGameCode) {
	sAppName = AppName;
	sCardID = GetCardID(AppActivity);
	
	Log.v("aaaaaaaa", "sCardID=" + sCardID);
	
	if (sCardID == MOBILE_TYPE_LIANTONG) {
	  if (bIsLianTongLive) {
		  WoPay.GetInstance().init(AppActivity, _WoShopCode);

		}
	} 
	else if (sCardID == MOBILE_TYPE_DIANXIN) {
		
	if (bIsDianXinLive) {
		Log.v("zsz", "bIsDianXinLive=" + bIsDianXinLive);
		
	  }
	} 
	else {

		// This branch covers Mobile, no card and any other provider value. The APPID and APPKEY
		// stored here are read by JiDiPay.Pay when it builds its parameter string.
		Log.v("aaaaaaa", "JiDiPay +++++++++++++");
	  if (bIsYiDongLive) {
		  Log.v("aaaaaaa", "JiDiPay ==============");
	    zaltenixPay.gm_APPID = JD_AppId;
	    zaltenixPay.gm_APPKEY = JD_AppKey;  
	 
		  JiDiPay.getInstance().init(AppActivity, JDCode);

	  }
	}

	}

	public void SetPayUsing(int _type, boolean _isUsing) {
		switch (_type) {
		case MOBILE_TYPE_YIDONG:
			bIsYiDongLive = _isUsing;
			break;
		case MOBILE_TYPE_LIANTONG:
			bIsLianTongLive = _isUsing;
			break;
		case MOBILE_TYPE_DIANXIN:
			bIsDianXinLive = _isUsing;
		default:
			break;
		}
	}

	// 获取手机卡类型
	public int GetCardID(Activity AppActivity) {
		// Also overwrites the static sCardID as a side effect.
		sCardID = SimCardTools.GetInstance().GetProvider(AppActivity);
		return sCardID;
	}

	// 回调接口
	public interface PayCallBack {
		public void PayCallback(int _ret);
	}

	// 获取支付实例
	static public zaltenixPay GetInstance() {
		if (mkgzszPay == null)
			mkgzszPay = new zaltenixPay();
		return mkgzszPay;
	}

	public int getSdkType() {
		return sSdkType;
	}

	// 是否开启调试模式
	public void setDebugMode(boolean _isDebugMode) {
		sIsDebugMode = _isDebugMode;
	}

	public void onPause(Activity _appActivity) {
		WoPay.onPause(_appActivity);
	}

	public void onResume(Activity _appActivity) {
		WoPay.onResume(_appActivity);
	}

	// 释放
	public void onDestroy() {
		// Clears only the instance. Static fields such as sCardID and the callback keep their
		// values.
		mkgzszPay = null;
	}

	public void Pay(Activity _appActivity, int _PayID, int _price,
			zaltenixPay.PayCallBack _callback) {
		sAppActivity = _appActivity; // 设置当前支付的窗口
		sPayID = _PayID; // 设置计费点ID
		sPayCallBack = _callback; // 设置支付回调函数

		Log.i("aaaaaa", "Pay+++++");

		// Reports success synchronously, without calling any backend.
		if (sIsDebugMode) {
			sPayCallBack.PayCallback(Pay_Success);
			
			Log.i("aaaaaa","PayCallback+++++" );
		} else if (
				(sCardID == MOBILE_TYPE_LIANTONG && !bIsLianTongLive)
				|| (sCardID == MOBILE_TYPE_DIANXIN && !bIsDianXinLive)
				|| (sCardID == MOBILE_TYPE_YIDONG && !bIsYiDongLive)
				
				) 
		{
			// For example, a Unicom card with bIsLianTongLive false gets Pay_NoSupport. A no-card
			// device (sCardID 0) is never blocked here and goes on to JiDiPay.
			sPayCallBack.PayCallback(Pay_NoSupport);
		} 
		else {
			Log.i("aaaaaa","else+++++"	);
			if (sCardID == MOBILE_TYPE_LIANTONG) {
				
				Log.i("aaaaaa","WoPay+++++");
				WoPay.GetInstance().Pay(sAppActivity, sPayID);
			} else if (sCardID == MOBILE_TYPE_DIANXIN) {

				// The Telecom path only logs and never calls the callback.
				Log.i("aaaaaa","IgamePay+++++");
			} else {

				Log.i("aaaaaa","JiDiPay+++++");
				// Only this backend receives _price. WoPay gets just the id.
				JiDiPay.getInstance().Pay(sAppActivity, sPayID,_price);

			}
		}
	}

	/**
	 * Each character is drawn uniformly from the 62 letters and digits. A length of zero or less
	 * returns an empty string.
	 */
	public static String getRandomString(int length) { 
		String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

		Random random = new Random();
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(62);
			sb.append(chars.charAt(number));
		
		}
		
		return sb.toString();
	
	}
}
