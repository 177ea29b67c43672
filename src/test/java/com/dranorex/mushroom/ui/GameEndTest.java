package com.dranorex.mushroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.sprite.PlayerSprite;
import com.velrovo.control.system.WS_ImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class GameEndTest extends BattleTestBase
{
	private GameEndPopup end() throws InterruptedException
	{
		waitFor(() -> showing(activity.gameEndPopup));
		return activity.gameEndPopup;
	}

	/** Restarts the level from its end popup with the again button. */
	private void again() throws InterruptedException
	{
		GameLayout old = layout;
		activity.gameEndPopup.againButton.performClick();
		waitFor(() -> activity.gameLayout != old && activity.gameLayout.gameView.running);
		layout = activity.gameLayout;
		view = layout.gameView;
	}

	/** Job 15: pause by its button, continue resumes, back to main loads the shop, again restarts. */
	@Test
	public void pauseContinueBackAndAgain() throws Exception
	{
		startLevel(0, 1);
		layout.findViewById(R.id.pauseButton).performClick();
		waitFor(() -> showing(activity.pauseDialog));
		controller.windowFocusChanged(false);
		int paused = view.timeThread.seconds;
		idle(2500);
		assertTrue(view.timeThread.seconds <= paused + 1);
		activity.pauseDialog.continueButton.performClick();
		waitFor(() -> !showing(activity.pauseDialog));
		controller.windowFocusChanged(true);
		int seconds = view.timeThread.seconds;
		waitFor(() -> view.timeThread.seconds > seconds);

		send(8);
		waitFor(() -> showing(activity.pauseDialog));
		GameLayout old = layout;
		activity.pauseDialog.againButton.performClick();
		waitFor(() -> activity.gameLayout != old && activity.gameLayout.gameView.running);
		assertFalse(old.gameView.running);

		send(8);
		waitFor(() -> showing(activity.pauseDialog));
		activity.pauseDialog.backMainButton.performClick();
		waitFor(() -> activity.getCurrentView() == activity.bossSelectPanel && activity.bossSelectPanel != null);
		assertFalse(activity.gameLayout.gameView.running);
	}

	/** Job 16: a win pays the first-clear reward, saves stars and unlocks the next level; back leaves the popup open. */
	@Test
	public void winSavesStarsAndProgress() throws Exception
	{
		startLevel(0, 1);
		view.enemyBase.setRemaining(0);
		GameEndPopup popup = end();
		assertEquals(550, diamonds());
		assertEquals(2, GameDatabase.loadGameAttr().getUnlockSmallStage());
		assertEquals(3, GameDatabase.loadStageAttr(0, 1, false).getStarCount());
		assertEquals("50", popup.diamondText.getText().toString());
		assertFalse(view.running);
		backInPopup();
		assertTrue(showing(popup));
		android.media.MediaPlayer music = popup.player;
		popup.backButton.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		waitFor(() -> activity.getCurrentView() == activity.bossSelectPanel && activity.bossSelectPanel != null);
	}

	/** Stars follow the own castle's life left and only rise; a repeat win or a loss pays the repeat reward. */
	@Test
	public void starsRewardsAndLoss() throws Exception
	{
		startLevel(0, 0);
		view.playerBase.setRemaining(1300);
		view.enemyBase.setRemaining(0);
		end();
		assertEquals(2, GameDatabase.loadStageAttr(0, 0, false).getStarCount());
		assertEquals(550, diamonds());
		again();
		view.playerBase.setRemaining(900);
		view.enemyBase.setRemaining(0);
		end();
		assertEquals(2, GameDatabase.loadStageAttr(0, 0, false).getStarCount());
		assertEquals(560, diamonds());
		assertEquals(1, GameDatabase.loadGameAttr().getUnlockSmallStage());
		again();
		view.playerBase.setRemaining(0);
		end();
		assertEquals(570, diamonds());
		assertEquals(1, GameDatabase.loadGameAttr().getUnlockSmallStage());
	}

	/** Winning level 9 unlocks the next chapter at its first level. */
	@Test
	public void lastLevelUnlocksNextChapter() throws Exception
	{
		startLevel(0, 9);
		view.enemyBase.setRemaining(0);
		end();
		assertEquals(1, GameDatabase.loadGameAttr().getUnlockBigStage());
		assertEquals(0, GameDatabase.loadGameAttr().getUnlockSmallStage());
		assertEquals(550, diamonds());

		// a level of an earlier chapter pays the repeat reward and leaves the progress alone
		activity.setSelectedMode(3);
		again();
		view.enemyBase.setRemaining(0);
		end();
		assertEquals(560, diamonds());
		assertEquals(1, GameDatabase.loadGameAttr().getUnlockBigStage());
		assertEquals(0, GameDatabase.loadGameAttr().getUnlockSmallStage());
	}

	/** Winning the last chapter's last level adds a next button; a touch its parent cancels leaves it untinted. */
	@Test
	public void lastChapterWinShowsNextButton() throws Exception
	{
		startLevel(3, 9);
		view.enemyBase.setRemaining(0);
		GameEndPopup popup = end();
		View next = ((ViewGroup) popup.rootLayout.getChildAt(0)).getChildAt(2);
		assertTrue(next instanceof WS_ImageButton);
		long now = SystemClock.uptimeMillis();
		next.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		next.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		ColorMatrix tint = new ColorMatrix();
		((ColorMatrixColorFilter) next.getBackground().getColorFilter()).getColorMatrix(tint);
		assertEquals(1f, tint.getArray()[0], 0f);
	}

	/** Job 17: the level 9 boss dying marks the bounty, shows the reward dialog and adds diamonds. */
	@Test
	public void bossBounty() throws Exception
	{
		startLevel(0, 9);
		PlayerSprite boss = new PlayerSprite(view, view.stageData.getBossSort());
		view.getEnemyUnits().add(boss);
		boss.setStatus(2);
		waitFor(() -> showing(activity.rewardDialog));
		assertEquals(1, GameDatabase.loadChengJiuAttr(0).getShangJinFinish());
		waitFor(() -> diamonds() == 800);
		activity.rewardDialog.closeButton.performClick();
		waitFor(() -> !showing(activity.rewardDialog));
	}
}
