package com.dranorex.loser.activity.mms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.ui.OverlayPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * Starts the game from its launcher activity on the shipped data, as the jobs' tests need it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestBase
{
	protected ActivityController<LoserTDActivity> controller;
	protected LoserTDActivity activity;

	@Before
	public void startGame() throws Exception
	{
		Host.install(true);
		controller = Robolectric.buildActivity(LoserTDActivity.class).setup();
		activity = controller.get();
		controller.windowFocusChanged(true);
		waitFor(() -> activity.getCurrentView() != null && activity.getCurrentView() == activity.welcomeView);
	}

	@After
	public void stopGame()
	{
		if (activity.gameLayout != null && activity.gameLayout.gameView != null)
		{
			activity.gameLayout.gameView.destroy();
		}
		if (activity.gameDatabase != null)
		{
			activity.gameDatabase.close();
		}
	}

	/** Lets the game run until the condition holds; fails after 20 s. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		assertTrue("timed out", Host.runUntil(condition, 20000));
	}

	/** Lets the game run for the given time. */
	protected static void idle(long millis) throws InterruptedException
	{
		Host.runUntil(() -> false, millis);
	}

	/** Sends a message to the activity's screen switcher and lets it and any loading run. */
	protected void send(int what) throws InterruptedException
	{
		activity.lastWhat = -1;
		activity.handler.sendEmptyMessage(what);
		idle(300);
	}

	/** A private part of the program's state that the test has to look at. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) throws Exception
	{
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** A back key, down and up, through the window of the popup shown last, as a phone sends it. */
	protected void backInPopup() throws InterruptedException
	{
		View window = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().getRootView();
		long now = SystemClock.uptimeMillis();
		window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		window.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		idle(300);
	}

	protected static int diamonds()
	{
		return GameDatabase.loadGameAttr().getDiamondValue();
	}

	protected static boolean showing(OverlayPopup popup)
	{
		return popup != null && popup.isShowing();
	}
}
