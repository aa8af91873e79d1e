/*
 * Checks that Ez starts through the manifest with its game view and keep-screen-on flag. It also
 * checks that lifecycle events reach the JiDi and TalkingData SDKs and that the back key asks
 * before finishing. logs is shared with the other test classes.
 */
package app.lantatra.ez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltenix.Pay.MyApplication;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class EzTest {

	/**
	 * Returns only the messages under the tag, in logged order; other test classes import it.
	 */
	public static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/**
	 * True while the window carries FLAG_KEEP_SCREEN_ON.
	 */
	private static boolean keepsScreenOn(Ez ez) {
		return (ez.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void startsFromTheManifest() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		ActivityController<Ez> controller = Robolectric.buildActivity(Ez.class).setup();
		Ez ez = controller.get();
		ViewGroup content = ez.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(keepsScreenOn(ez));
		// The flag is expected to clear once the activity is paused and stopped.
		controller.pause().stop();
		assertFalse(keepsScreenOn(ez));
	}

	@Test
	public void pauseAndResumeReachTheSdks() {
		ActivityController<Ez> controller = Robolectric.buildActivity(Ez.class).setup();
		// setup runs through onResume, so both SDKs see a resume before any pause.
		assertTrue(logs("JiDi").contains("onResume Ez"));
		assertTrue(logs("TalkingData").contains("onResume"));
		controller.pause();
		assertTrue(logs("JiDi").contains("onPause Ez"));
		assertTrue(logs("TalkingData").contains("onPause"));
	}

	@Test
	public void backKeyAsksBeforeExiting() {
		Ez ez = Robolectric.buildActivity(Ez.class).setup().get();
		ez.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏", shadowOf(dialog).getMessage().toString());
		assertTrue(dialog.isShowing());

		// The negative button only dismisses the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(ez.isFinishing());

		ez.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A second back press builds a new dialog, and its positive button finishes the activity.
		assertNotEquals(dialog, again);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ez.isFinishing());
	}
}
