// Stand-in for China Mobile's game billing SDK: only the callback type that JiDiPay declares.
package cn.cmgame.billing.api;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String opCode, Object obj);
	}
}
