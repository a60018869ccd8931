/*
 * Robolectric tests check that RaidenAndroid starts full screen with the game view and the
 * more-games button, then exercise its static handlers. send posts a message to dialogHandler and
 * idles the main looper, so any dialog or toast already exists when the assertions run. The
 * result-code tests show 10004 opening a single spinner, 10000 closing it with a toast, 10001 to
 * 10006 (apart from 10004) each showing an alert, and codes outside that range showing nothing.
 */
package com.calvoza.wars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import game.core.GameListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RaidenAndroidTest {

	static {
		// libGDX loads its Android native library, which the JVM can't.
		GdxNativesLoader.disableNativesLoading = true;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void send(int what, Object obj) {
		// obtainMessage puts the code in what and the payload in obj, and sendToTarget queues the
		// message rather than handling it at once.
		RaidenAndroid.dialogHandler.obtainMessage(what, obj).sendToTarget();
		idle();
	}

	@Test
	public void startsFullScreenWithTheGameViewAndTheMoreGamesButton() {
		ActivityController<RaidenAndroid> controller = Robolectric.buildActivity(RaidenAndroid.class).setup();
		RaidenAndroid activity = controller.get();
		idle();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// FLAG_FULLSCREEN is one bit of flags, so a nonzero AND means it is set.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content's first child wraps the libGDX view at index 0, and the more-games button
		// comes next as the content's second child.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), layout.getChildAt(0));
		assertTrue(activity.getApplicationListener() instanceof GameListener);
		assertTrue(content.getChildAt(1) instanceof Button);
		assertSame(activity, RaidenAndroid.mainActivity);
		assertNotNull(RaidenAndroid.dialogHandler);
		// Robolectric gives libGDX's render thread no GL surface, so a later pause or a finish would wait on it.
		controller.pause().resume();
	}

	@Test
	public void flagMessagesGoToTheNoopHandlerWhichDropsThem() {
		Robolectric.buildActivity(RaidenAndroid.class).setup();
		RaidenAndroid.sendFlagMessage(false);
		RaidenAndroid.sendFlagMessage(true);
		// Both messages are still queued before idle; afterwards none remain, so the handler
		// consumed them.
		assertTrue(RaidenAndroid.handler.hasMessages(0));
		assertTrue(RaidenAndroid.handler.hasMessages(1));
		idle();
		assertFalse(RaidenAndroid.handler.hasMessages(0) || RaidenAndroid.handler.hasMessages(1));
	}

	@Test
	public void resultCodesShowTheirAlertsAndCloseTheSpinner() {
		Robolectric.buildActivity(RaidenAndroid.class).setup();
		ProgressDialog spinner = RaidenAndroid.dialogHandler.getProgressDialog();
		// Each row holds a code, a payload, the expected title and the expected message. 10003
		// with a null payload expects "Undefined error", while 10005 and 10006 expect fixed texts
		// whatever the payload.
		Object[][] cases = {{10001, "a", "商品购买", "a"}, {10002, "b", "已购商品查询", "b"}, {10003, null, "已购商品退订", "Undefined error"},
				{10005, null, "商品购买", "短信发送成功"}, {10006, null, "商品购买", "短信发送失败请稍后再试"}};
		for (Object[] c : cases) {
			// Opening the spinner before each code makes the later isShowing check show that the
			// result closes it.
			send(10004, null);
			send((Integer) c[0], c[1]);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(c[2], shadowOf(alert).getTitle().toString());
			assertEquals(c[3], shadowOf(alert).getMessage().toString());
			ImageView icon = alert.findViewById(android.R.id.icon);
			assertEquals(R.drawable.gbhggelnaeiii_back_btn, shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertFalse(spinner.isShowing());
			// The positive button has to dismiss the alert, which is checked after idle.
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			assertFalse(alert.isShowing());
		}
	}

	@Test
	public void theSpinnerShowsOnceAndTheInitResultClosesIt() {
		Robolectric.buildActivity(RaidenAndroid.class).setup();
		send(10004, null);
		// A second 10004 while the spinner is up must not open another dialog, so exactly one is
		// shown.
		send(10004, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals("请稍后...", shadowOf(spinner).getMessage().toString());
		send(10000, "ok");
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
		assertFalse(spinner.isShowing());
	}

	@Test
	public void otherCodesShowNothing() {
		Robolectric.buildActivity(RaidenAndroid.class).setup();
		// 10007 and 9999 sit just outside the handled range of 10000 to 10006.
		send(10007, "x");
		send(9999, "x");
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}
}
