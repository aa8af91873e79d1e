/*
 * Makes one shared handler the default for uncaught exceptions. It logs each exception with its
 * thread's name, then passes it to whichever handler was the default when init last replaced
 * another handler.
 */
package com.zaltenix.Pay;

import android.content.Context;
import android.util.Log;

// 未捕获异常：先记录，再交给原来的处理器
public class WoShopCrashHandler implements Thread.UncaughtExceptionHandler {

	private static WoShopCrashHandler _globalPointer = null;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static WoShopCrashHandler getInstance() {
		if (_globalPointer == null) {
			_globalPointer = new WoShopCrashHandler();
		}
		return _globalPointer;
	}

	public void init(Context _context) {
		// 再次初始化时，不把自己当作原来的处理器
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("WoShopCrashHandler", "uncaught exception in " + thread.getName(), ex);
		// If there was no earlier default handler, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
