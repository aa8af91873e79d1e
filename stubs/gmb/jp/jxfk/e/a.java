// Stand-in for a pay SDK's start that JiDiPay.init calls: it only logs.
package gmb.jp.jxfk.e;

import android.app.Activity;
import android.util.Log;

public class a {
	public static void a(Activity activity) {
		Log.i("gmb.jp.jxfk.e", "start " + activity.getClass().getSimpleName());
	}
}
