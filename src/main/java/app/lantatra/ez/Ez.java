/*
 * Hosts the Cocos2d-x game as an Android activity and links its in-app purchases to the
 * zaltenixPay SDK and TalkingData analytics. Native code calls s_buy with a product code from 1001
 * to 1015. s_buy stores a pay index and price on the single live activity, and order then posts
 * message 0 to the main-thread handler. The handler logs a charge request through s_buyRMB and
 * starts Pay, and the static listener reports the outcome back to native code through buyEnd.
 * onCreate must run first, because it sets mainActivity and initializes the SDK; until then s_buy
 * and the callback do nothing.
 */
package app.lantatra.ez;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaltenix.Pay.zaltenixPay.PayCallBack;
import com.zaltenix.Pay.zaltenixPay;
import com.spe.jidi.listener.PPAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Ez extends Cocos2dxActivity {
	/**
	 * Every buyEnd call from the listener passes this same value, whatever product was bought, so
	 * the result code alone carries the outcome.
	 */
	protected static final int BUY_ID = 0;
	//渠道应用ID，热血魂斗罗2
	private static final String APPID = "YOUR_APP_ID"; 
	// 渠道通信密钥
	private static final String APPKEY = "YOUR_APP_KEY"; 
	//支付点代码
	private static final Map<Integer, String> iGameCode = new HashMap<Integer, String>() {
		{
			// Keys are the pay indexes that s_buy writes to mPayID; the map is handed to
			// zaltenixPay init in onCreate together with the two tables below.
			put(0, "TOOL1");
			put(1, "TOOL2");
			put(2, "TOOL3");
			put(3, "TOOL4");
			put(4, "TOOL5");
			put(5, "TOOL6");
			put(6, "TOOL7");
			put(7, "TOOL8");
			put(8, "TOOL9");
			put(9, "TOOL10");
			put(10, "TOOL12");
			put(11, "TOOL13");
			put(12, "TOOL14");
			put(14, "TOOL15");
			put(15, "TOOL16");
		}
	};

	//JD计费点
	private static final Map<Integer, String> JDCode = new HashMap<Integer, String>() {
		{
			// Keyed 0 to 15 by the same pay index as the other two tables.
			put(0, "001");
			put(1, "002");
			put(2, "003");
			put(3, "004");
			put(4, "005");
			put(5, "006");
			put(6, "007");
			put(7, "008");
			put(8, "009");
			put(9, "010");
			put(10, "011");
			put(11, "012");
			put(12, "013");
			put(13, "014");
			put(14, "015");
			put(15, "016");
		}
	};
	//woshop计费点
	private static final Map<Integer, String> WoShopCode = new HashMap<Integer, String>() {
		{
			put(0, "001");
			put(1, "002");
			put(2, "003");
			put(3, "004");
			put(4, "005");
			put(5, "006");
			put(6, "007");
			put(7, "008");
			put(8, "009");
			put(9, "010");
			put(10, "012");
			put(11, "013");
			put(12, "014");
			put(13, "015");
			put(14, "016");
			put(15, "017");
		}
	};
	
    /**
     * Pay index and price of the pending purchase, written by s_buy and read by the handler when
     * it calls Pay; s_buy(1013), for example, leaves 12 and 800.
     */
    private int mPayID;
	private int mPrice;
    /**
     * The one activity that static entry points from native code act on; onCreate sets it and
     * nothing clears it.
     */
    static Ez mainActivity = null;
    private static PayCallBack listener = null;
    static
    {
		// Loads the game's native library when the class initializes, before any native method
		// such as buyEnd can be called.
		System.loadLibrary("cocos2dcpp");
		listener = new PayCallBack() {
		    // 支付结果
		    @Override
		    public void PayCallback(int _payRet) {
		        // Results that arrive before onCreate has set mainActivity are dropped, so native
		        // code is not told about them.
		        if (mainActivity != null) {
		            switch (_payRet) {
		                case zaltenixPay.Pay_Success:// 成功
		                	// orderId is the static value last written by s_buyRMB, so success is
		                	// recorded against the most recent charge request.
		                	TDGAVirtualCurrency.onChargeSuccess(orderId);
		                    // Codes sent to native code: 1 for success, 0 for failure or any
		                    // unrecognized code, 2 for cancel.
		                    mainActivity.buyEnd(BUY_ID, 1);
		                	Toast.makeText(mainActivity, "支付成功", Toast.LENGTH_SHORT).show();
		                    break;
		                case zaltenixPay.Pay_Fail:// 失败
		                	mainActivity.buyEnd(BUY_ID, 0);
		                	Toast.makeText(mainActivity, "支付失败", Toast.LENGTH_SHORT).show();
		                    break;
		                case zaltenixPay.Pay_Cancel:// 取消
		                	mainActivity.buyEnd(BUY_ID, 2);
		                	Toast.makeText(mainActivity, "支付取消", Toast.LENGTH_SHORT).show();
		                    break;
		                default:
		                	mainActivity.buyEnd(BUY_ID, 0);
		                    break;
		            }
		        }
		    }
		};
    }

    /**
     * Created along with the activity, so it handles messages on the main thread; message 0 starts
     * a purchase there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mainActivity != null) {
                switch (msg.what) {
                    case 0:
                	try {
                        // Records the charge request first, which also sets orderId before Pay can
                        // report success. If either call throws, the trace is printed and buyEnd
                        // is never called for that purchase.
                        s_buyRMB(mainActivity.mPayID);
						zaltenixPay.GetInstance().Pay(Ez.mainActivity, mPayID, Ez.mainActivity.mPrice,listener);
					} catch (Exception e) {
						e.printStackTrace();
					}
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };
    public void order(Context context)
    {
        // Sends message 0 from a short-lived thread and returns at once; the purchase itself still
        // runs on the handler's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init and before anything that reads mainActivity, including native
        // calls to s_buy.
        mainActivity = this;
		zaltenixPay.GetInstance().init(this, "热血魂斗罗2", APPID, APPKEY,JDCode,WoShopCode,iGameCode);
        // Registers an anonymous analytics account keyed by the device id, the same id that
        // s_buyRMB puts at the start of each order id.
        TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
    	account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		TalkingDataGA.setVerboseLogDisabled();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
	@Override
	protected void onStart() {
		// Keeps the screen on while the activity is visible; onStop clears the flag again.
		super.onStart();
		//取消锁屏和黑屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the resume to the pay SDK and the two analytics agents; onPause makes the
		// matching calls in the same order.
		zaltenixPay.GetInstance().onResume(this);		
	    PPAgent.onResume(this);
	    TalkingDataGA.onResume(this);
	}
	@Override
    protected void onPause() {
        super.onPause();
        zaltenixPay.GetInstance().onPause(this);		
		PPAgent.onPause(this);
		TalkingDataGA.onPause(this);
    }
    private void exitGame()
    {
        // Builds the dialog on the UI thread. The confirm button hands the exit to native code
        // through JniExitGame, and the cancel button only dismisses the dialog.
        mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mainActivity);
		        mBuilder.setTitle("提示");
		        mBuilder.setMessage("确定要退出游戏" );
		        mBuilder.setPositiveButton("确定",
		                new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                	mainActivity.JniExitGame();
		                }
		            });
		        mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
                mBuilder.create().show();
			}
        });
    }
    @Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean consumed;
		// Only the first down event of a back press opens the exit dialog. Repeats and the up
		// event go to the default dispatch, so holding back does not stack dialogs.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
			exitGame();
			consumed = true;
		} else {
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// Requests an RGB 565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

  /**
   * Implemented in the native library loaded by the static block.
   */
  public native void buyEnd(int id, int result);
  public native void JniExitGame();
    /**
     * Shared between s_buyRMB, which writes it, and the pay listener, which reads it on success;
     * each new request overwrites it.
     */
    private static String orderId;
	    /**
	     * Entry point from native code. It maps product codes 1001 to 1015 to pay indexes 0 to 14
	     * and prices in hundredths of a yuan, then calls order. For example, s_buy(1005) sets
	     * index 4 and price 2900, which s_buyRMB reports as 29.0 CNY. An unlisted code keeps the
	     * previous index and price and still calls order.
	     */
	    public static void s_buy(int idx)
	    {
	        if(mainActivity != null)
	        {
	        	Log.i("s_buy", "s_buys_buys_buys_buys_buys_buy");
	            switch(idx)
	            {
	                case 1001:
	                    mainActivity.mPayID = 0;
						mainActivity.mPrice = 200;
	                    break;
	                case 1002:
	                	mainActivity.mPayID = 1;
	                	mainActivity.mPrice = 500;
                        break;
	                case 1003:
	                    mainActivity.mPayID = 2;
	                    mainActivity.mPrice = 1000;
	                    break;
	                case 1004:
	                    mainActivity.mPayID = 3;
	                    mainActivity.mPrice = 2000;
	                    break;
	                case 1005:
	                	mainActivity.mPayID = 4;
	                	mainActivity.mPrice = 2900;
	                    break;
	                case 1006:
	                    mainActivity.mPayID = 5;
	                    mainActivity.mPrice = 500;
	                    break;
	                case 1007:
	                    mainActivity.mPayID = 6;
	                    mainActivity.mPrice = 1000;
	                    break;
	                case 1008:
	                    mainActivity.mPayID = 7;
	                    mainActivity.mPrice = 2000;
	                    break;
	                case 1009:
	                    mainActivity.mPayID = 8;
	                    mainActivity.mPrice = 2900;
	                    break;
	                case 1010:
	                    mainActivity.mPayID = 9;
	                    mainActivity.mPrice = 1000;
	                    break;
	                case 1011:
	                    mainActivity.mPayID = 10;
	                    mainActivity.mPrice = 2900;
	                    break;
	                case 1012:
	                    mainActivity.mPayID = 11;
	                    mainActivity.mPrice = 500;
	                    break;
	                case 1013:
	                    mainActivity.mPayID = 12;
	                    mainActivity.mPrice = 800;
	                    break;
	                case 1014:
	                    mainActivity.mPayID = 13;
	                    mainActivity.mPrice = 1000;
	                    break;
	                case 1015:
	                    mainActivity.mPayID = 14;
	                    mainActivity.mPrice = 1500;
	                    break;
	                default:
	                    break;

	            }

	            mainActivity.order(mainActivity);
	        }
	    }
	    /**
	     * Reports a charge request to TalkingData under a new order ID built as
	     * deviceId_millis_idx, for example "abc_1700000000000_3". Each case's amount in yuan
	     * equals the mPrice that s_buy set, divided by 100.
	     */
	    public static void s_buyRMB(int idx)
	    {   
		    // Every sCardID value takes the default branch, so the card id does not change what is
		    // reported.
		    switch (zaltenixPay.GetInstance().sCardID) {
            default:
                // Built before the product switch, so orderId is replaced even when idx matches no
                // case and nothing gets reported.
                orderId = TalkingDataGA.getDeviceId(mainActivity) + "_" + System.currentTimeMillis() + "_" + idx;
                // Indexes follow s_buy's mapping: 0 to 4 are coin packs, 5 to 8 diamond packs and
                // 9 to 14 gift packs. Each request counts as one unit paid by SMS.
                switch (idx) {
                    case 0:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "1000金币", 2.0, "CNY", 1, "短信");
                        break;
                    case 1:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "3800金币", 5.0, "CNY", 1, "短信");
                        break;
                    case 2:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "8000金币", 10.0, "CNY", 1, "短信");
                        break;
                    case 3:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "20000金币", 20.0, "CNY", 1, "短信");
                        break;
                    case 4:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "35000金币", 29.0, "CNY", 1, "短信");
                        break;
                    case 5:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "60钻石", 5.0, "CNY", 1, "短信");
                        break;
                    case 6:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "150钻石", 10.0, "CNY", 1, "短信");
                        break;
                    case 7:
                        TDGAVirtualCurrency.onChargeRequest(orderId, "330钻石", 20.0, "CNY", 1, "短信");
                        break;
                    case 8:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "660钻石", 29.0, "CNY", 1, "短信");
                        break;
                    case 9:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "超值到礼包", 10.0, "CNY", 1, "短信");
                        break;
                    case 10:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "黄金大礼包", 29.0, "CNY", 1, "短信");
                        break;
                    case 11:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "战斗礼包", 5.0, "CNY", 1, "短信");
                        break;
                    case 12:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "荣誉礼包", 8.0, "CNY", 1, "短信");
                        break;
                    case 13:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "复活礼包", 10.0, "CNY", 1, "短信");
                        break;
                    case 14:
                    	TDGAVirtualCurrency.onChargeRequest(orderId, "vip礼包", 15.0, "CNY", 1, "短信");
                        break;
                }
                break;
        }
	    }

}
