/*
 * Robolectric tests drive Tool's static helpers against a RaidenAndroid activity and check what
 * they leave behind: views added to the content frame, dialogs, the started intent, toasts and
 * files. AdManager.isOnOff is static and shared by every test, so restore sets it back after each
 * one. A test that writes /system/build.prop on the host records what it created, and restore
 * removes only that. start() must run before any Tool call that needs the activity, and idle()
 * runs main-looper work such as AdManager's posted begin answer before anything is checked.
 */
package com.application.tool;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.adsdk.AdManager;
import com.adsdk.WidgetLayout;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.calvoza.wars.R;
import com.calvoza.wars.RaidenAndroid;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {

	static {
		// libGDX loads its Android native library, which the JVM can't.
		GdxNativesLoader.disableNativesLoading = true;
	}

	static final File SYSTEM = new File("/system"), BUILD_PROP = new File(SYSTEM, "build.prop");
	RaidenAndroid activity;
	/**
	 * These flags record only what this test created, so restore leaves a machine's own /system
	 * directory untouched.
	 */
	boolean madeSystem, wroteBuildProp;

	@After
	public void restore() {
		AdManager.isOnOff = true;
		// build.prop goes before /system because a directory that still holds a file can't be
		// deleted.
		if (wroteBuildProp) BUILD_PROP.delete();
		if (madeSystem) SYSTEM.delete();
	}

	void start() {
		// setup() runs the activity through create, start and resume; idle then delivers work
		// posted during setup, such as the begin answer that decides the bottom-right button.
		activity = Robolectric.buildActivity(RaidenAndroid.class).setup().get();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The one view added to the content with that gravity, or null. */
	View added(int gravity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		View found = null;
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			// Gravity is compared exactly, so BOTTOM|RIGHT doesn't match a view placed only at
			// BOTTOM.
			if (((FrameLayout.LayoutParams) v.getLayoutParams()).gravity == gravity) {
				// A second child with the same gravity fails here, so any result is the single
				// match.
				assertNull(found);
				found = v;
			}
		}
		return found;
	}

	/** Writes the host's /system/build.prop; only a machine that has none lets a test do that. */
	void buildProp(String text) throws Exception {
		// Once this test has written the file itself, later calls may overwrite it; a file already
		// there beforehand makes the test skip rather than fail.
		assumeFalse("this machine has its own /system/build.prop", !wroteBuildProp && BUILD_PROP.exists());
		// mkdir returns false when /system already exists, and the |= keeps an earlier true, so
		// restore deletes the directory only when this test made it.
		madeSystem |= SYSTEM.mkdir();
		wroteBuildProp = true;
		Files.write(BUILD_PROP.toPath(), text.getBytes("UTF-8"));
	}

	void assertMoreGamesButtonOpensTheAppWall(View view) {
		Button button = (Button) view;
		assertEquals("  更多精品游戏  ", button.getText().toString());
		assertEquals(Color.WHITE, button.getCurrentTextColor());
		assertEquals(R.drawable.gbhggelnaeiii_fine_bt, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		// The dialog title matches the one AdManager.startShowApp builds, which shows the click
		// reaches the app wall.
		assertEquals("App wall", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void theBeginAnswerAddsTheBottomRightButtonOnlyWhenTrue() {
		start();
		assertMoreGamesButtonOpensTheAppWall(added(Gravity.BOTTOM | Gravity.RIGHT));
		AdManager.isOnOff = false;
		// A fresh activity whose begin answer is false must add no bottom-right button.
		start();
		assertNull(added(Gravity.BOTTOM | Gravity.RIGHT));
	}

	@Test
	public void theTopRightButtonShowsOnlyWhileTheSwitchIsOn() {
		start();
		// Flipping the switch between the two calls shows that isShowTools goes by its value at
		// the time of each call.
		AdManager.isOnOff = false;
		Tool.isShowTools(activity);
		assertNull(added(Gravity.TOP | Gravity.RIGHT));
		AdManager.isOnOff = true;
		Tool.isShowTools(activity);
		assertMoreGamesButtonOpensTheAppWall(added(Gravity.TOP | Gravity.RIGHT));
	}

	@Test
	public void theNoticeTimeIsStoredAtMostOnceADay() throws Exception {
		start();
		// info.t sits in the app's data directory, the parent of its files directory.
		File info = new File(activity.getFilesDir().getParent(), "info.t");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// One second is subtracted because the stored text drops milliseconds: a save at
		// 12:00:00.900 reads back as 12:00:00.000, which can be earlier than a clock reading taken
		// just before the call.
		long before = System.currentTimeMillis() - 1000;
		Tool.sendMessage(activity);
		long stored = format.parse(new String(Files.readAllBytes(info.toPath()), "UTF-8")).getTime();
		assertTrue(stored >= before && stored <= System.currentTimeMillis());
		// A time one hour old is less than a day old, so the second send must leave the file
		// unchanged.
		String hourAgo = format.format(new Date(before - 3600 * 1000));
		Files.write(info.toPath(), hourAgo.getBytes("UTF-8"));
		Tool.sendMessage(activity);
		assertEquals(hourAgo, new String(Files.readAllBytes(info.toPath()), "UTF-8"));
	}

	@Test
	public void buildPropLookupGivesTheTextAfterTheFirstEqualsOfTheFirstMatch() throws Exception {
		assumeFalse(BUILD_PROP.exists());
		assertNull(Tool.GetBuildProproperties("ro.miui.ui.version.name="));
		// The first key repeats with V5 then V6, and one value holds its own '='.
		buildProp("ro.product.name=a=b\nro.miui.ui.version.name=V5\nro.miui.ui.version.name=V6\n");
		assertEquals("V5", Tool.GetBuildProproperties("ro.miui.ui.version.name="));
		// "product.name" matching "ro.product.name=a=b" shows the key may match inside a line, not
		// only at its start, and the value is everything after the first '='.
		assertEquals("a=b", Tool.GetBuildProproperties("product.name"));
		assertNull(Tool.GetBuildProproperties("ro.absent"));
	}

	@Test
	public void theV5PromptShowsUntilItIsTurnedOff() throws Exception {
		start();
		buildProp("ro.miui.ui.version.name=V6\n");
		Tool.checkV5(activity);
		assertNull(ShadowDialog.getLatestDialog());
		buildProp("ro.miui.ui.version.name=V5\n");
		Tool.checkV5(activity);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("温馨提示", shadowOf(prompt).getTitle().toString());
		assertFalse(shadowOf(prompt).isCancelable());
		assertEquals("取消", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		// Clearing the dialog record makes the next check see only dialogs from the final checkV5
		// call.
		ShadowDialog.reset();
		Tool.checkV5(activity);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void openingTheSettingsEndsTheProcess() throws Exception {
		start();
		buildProp("ro.miui.ui.version.name=V5\n");
		Tool.checkV5(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
		assertEquals(Uri.fromParts("package", "com.calvoza.wars", null), intent.getData());
		// ShadowProcess records the kill instead of ending the JVM, so the test can assert on it.
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void theWidgetShowsBottomLeft() {
		start();
		Tool.ShowWidgetLayout(activity);
		// The widget is added by posted work, so the looper must run first.
		idle();
		View widget = added(Gravity.BOTTOM | Gravity.LEFT);
		assertTrue(widget instanceof WidgetLayout && widget.isShown());
	}

	@Test
	public void theBoxShowsItsTitleAndTextUntilConfirmed() {
		start();
		Tool.ShowBox(activity, "title", "text");
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("title", shadowOf(box).getTitle().toString());
		assertEquals("text", shadowOf(box).getMessage().toString());
		// Not cancelable, so only the confirm button closes the box.
		assertFalse(shadowOf(box).isCancelable());
		assertEquals("确定", box.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
