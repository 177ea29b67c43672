package com.dranorex.mushroom.ui;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dranorex.loser.activity.mms.GameTestBase;
import com.dranorex.loser.activity.mms.SurfaceShadow;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** Opens a level from the launcher activity on a host surface that draws. */
@Config(shadows = SurfaceShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BattleTestBase extends GameTestBase
{
	protected GameView view;
	protected GameLayout layout;

	/** Opens a level as a click on it in the stage select does, and lets the surface come up. */
	protected void startLevel(int chapter, int level) throws InterruptedException
	{
		activity.setSelectedStage(chapter);
		activity.setSelectedMode(level);
		activity.showStageDialog(16, 7);
		waitFor(() -> activity.getCurrentView() != null && activity.getCurrentView() == activity.gameLayout
				&& activity.gameLayout.gameView.running);
		layout = activity.gameLayout;
		view = layout.gameView;
	}

	/** A finger down and up at one point of the battle view. */
	protected void tap(float x, float y) throws InterruptedException
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
