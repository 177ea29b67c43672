/*
 * Checks VelrovoControl on its own. Its window is full screen and its loop thread is alive after
 * setup. The back key opens a prompt whose negative button only closes it and whose positive
 * button finishes the activity. The thread ends once the lifecycle is driven to destroy.
 */
package com.dranorex.loser.activity.mms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.velrevo.activity.VelrovoControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class SecondActivityTest
{
	/** A back key, down and up, as a phone sends it to the activity. */
	private static AlertDialog back(VelrovoControl activity)
	{
		// Down and up share one down time and are 50 ms apart in event time. The activity
		// therefore receives one complete back press through dispatchKeyEvent rather than a direct
		// onKeyDown call.
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Job 19: full screen with its loop thread; back asks; no closes the prompt, yes finishes; the loop ends with the activity. */
	@Test
	public void secondActivityRunsAndAsksBeforeExit() throws Exception
	{
		ActivityController<VelrovoControl> controller = Robolectric.buildActivity(VelrovoControl.class).setup();
		VelrovoControl activity = controller.get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The loop thread field is private, so it is read by reflection and its liveness can be
		// checked before and after the activity ends.
		Field field = VelrovoControl.class.getDeclaredField("gameThread");
		field.setAccessible(true);
		Thread loop = (Thread) field.get(activity);
		assertTrue(loop.isAlive());

		AlertDialog prompt = back(activity);
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
		back(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// After finish, pause, stop and destroy are driven through the controller. The thread is
		// then given up to 5 s, run in 50 ms looper steps, to end.
		controller.pause().stop().destroy();
		assertTrue(Host.runUntil(() -> !loop.isAlive(), 5000));
	}
}
