package com.dranorex.loser.activity.mms;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrevo.activity.VelrovoControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the game in its host, Robolectric, from its launcher
 * activity, or VelrovoControl with -Dstart=VelrovoControl, prints the screen that shows and saves
 * a screenshot under target/. Left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Host.install(false);
		Activity activity;
		String screen;
		if ("VelrovoControl".equals(System.getProperty("start")))
		{
			VelrovoControl control = Robolectric.buildActivity(VelrovoControl.class).setup().get();
			Host.runUntil(() -> false, 1000);
			activity = control;
			screen = "VelrovoControl";
		}
		else
		{
			LoserTDActivity game = Robolectric.buildActivity(LoserTDActivity.class).setup().get();
			assertTrue("no welcome screen", Host.runUntil(() -> game.getCurrentView() == game.welcomeView && game.welcomeView != null, 30000));
			activity = game;
			screen = game.getCurrentView().getClass().getSimpleName();
		}
		File shot = new File("target/screen-" + screen + ".png");
		Host.screenshot(activity, shot);
		System.out.println("Showing: " + screen + " (screenshot " + shot.getAbsolutePath() + ")");
	}
}
