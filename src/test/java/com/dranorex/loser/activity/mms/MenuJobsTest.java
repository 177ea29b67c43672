/*
 * Drives the game's welcome menu under Robolectric: the exit prompt, the settings switches and the
 * reset, the tutorial popup, the story pages that lead to the unit shop, and music and effects
 * that follow the screens and the activity lifecycle. Each test starts from the welcome screen
 * that the base class waits for, and clicks views directly. Popup contents are read through the
 * shadow of the latest popup window, and images are told apart by the resource id their background
 * was created from. waitFor lets the main looper run while loading finishes, while the local idle
 * only drains tasks that are already due.
 */
package com.dranorex.loser.activity.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameAttr;
import com.dranorex.mushroom.data.GameDatabase;
import com.velrovo.control.a.SoundManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;

public class MenuJobsTest extends GameTestBase
{
	/**
	 * Searches the most recently shown popup window, so it only finds the intended view after a
	 * wait confirms that popup is showing; if another popup opened since, that one is searched
	 * instead.
	 */
	private View inPopup(int id)
	{
		return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
	}

	private static int background(View view)
	{
		// Compares drawables by the resource id they were created from, which is how the on/off
		// and tutorial images are checked without comparing pixels.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static void idle()
	{
		// Runs only main looper tasks that are already due, without advancing the clock, unlike
		// the base class's timed idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id)
	{
		// Buttons are looked up in welcomeView, so this works only while that view exists.
		activity.welcomeView.findViewById(id).performClick();
	}

	private AlertDialog back()
	{
		// Calls onKeyDown directly instead of dispatching a down/up pair. It returns the latest
		// alert dialog the shadow recorded, which is the exit prompt if the key opened one.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Job 2: back on welcome asks; no only closes the prompt, yes closes the database and finishes. */
	@Test
	public void backOnWelcomeAsksBeforeExit()
	{
		// The negative button must close the prompt without finishing the activity. The shipped
		// 500 diamonds must still load, which shows the database is still open.
		AlertDialog prompt = back();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(prompt.isShowing());
		assertFalse(activity.isFinishing());
		assertEquals(500, diamonds());
		prompt = back();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// After yes the database is closed, so loading game attributes throws
		// IllegalStateException.
		assertThrows(IllegalStateException.class, GameDatabase::loadGameAttr);
	}

	/** Job 3: music and effects switches flip, show and persist; clear asks, no keeps, yes restores the shipped data. */
	@Test
	public void settingsSwitchesAndResetRestoresShippedData() throws Exception
	{
		// Sets gameAttr column 0, which diamonds() reads back, to 7 and column 3, checked as the
		// unlocked big stage after the reset, to 2. It also upgrades player unit 1, so the reset
		// has changes to undo; grade keeps the value from before the upgrade.
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], 7);
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[3], 2);
		int grade = GameDatabase.getPlayerUnits().get(1).getGrade();
		GameDatabase.upgradePlayerUnit(GameDatabase.getPlayerUnits().get(1));
		click(R.id.wvSetButton);
		waitFor(() -> showing(activity.settingsDialog));
		View music = inPopup(R.id.bgSoundSwithButton);
		View effects = inPopup(R.id.gameSoundSwithButton);
		// Both switches start on with fresh data. Each click flips the stored flag, the activity's
		// enabled state and the button image together, and music off stops player 2, the one
		// playing on the welcome screen.
		assertEquals(R.drawable.set_sound_on_bt, background(music));
		music.performClick();
		effects.performClick();
		GameAttr attr = GameDatabase.loadGameAttr();
		assertFalse(attr.isOpenBgSound() || attr.isOpenGameSound());
		assertFalse(activity.isPlayerEnabled() || activity.isEffectsEnabled());
		assertEquals(R.drawable.set_sound_off_bt, background(music));
		assertEquals(R.drawable.set_sound_off_bt, background(effects));
		assertFalse(activity.getSoundManager().getPlayer(2).isPlaying());

		inPopup(R.id.setClearButton).performClick();
		// Clear replaces the settings popup with the reset prompt, so the wait requires both the
		// new popup showing and the old one gone.
		waitFor(() -> showing(activity.resetDialog) && !showing(activity.settingsDialog));
		inPopup(R.id.noButton).performClick();
		waitFor(() -> !showing(activity.resetDialog));
		// No leaves the data untouched, so diamonds stay at 7.
		assertEquals(7, diamonds());

		// The settings popup closed along with the reset prompt, so it is opened again for the yes
		// path.
		click(R.id.wvSetButton);
		waitFor(() -> showing(activity.settingsDialog));
		inPopup(R.id.setClearButton).performClick();
		waitFor(() -> showing(activity.resetDialog));
		inPopup(R.id.yesButton).performClick();
		waitFor(() -> !showing(activity.resetDialog));
		// Yes restores the shipped data: 500 diamonds, unlock 0, unit 1 back at the grade read
		// before the upgrade, both switches on and the welcome music playing again. A completion
		// toast follows.
		attr = GameDatabase.loadGameAttr();
		assertEquals(500, attr.getDiamondValue());
		assertEquals(0, attr.getUnlockBigStage());
		assertEquals(grade, GameDatabase.getPlayerUnits().get(1).getGrade());
		assertTrue(attr.isOpenBgSound() && activity.isPlayerEnabled() && activity.isEffectsEnabled());
		assertTrue(activity.getSoundManager().getPlayer(2).isPlaying());
		assertEquals("\u521d\u59cb\u5316\u6e38\u620f\u5b8c\u6210\uff01", ShadowToast.getTextOfLatestToast());

		click(R.id.wvSetButton);
		waitFor(() -> showing(activity.settingsDialog));
		// A back key delivered through the popup's own window must dismiss settings.
		backInPopup();
		assertFalse(showing(activity.settingsDialog));
	}

	/** Rule: the switches are read back from gameAttr when the game starts again. */
	@Test
	public void soundSwitchesPersistIntoNextStart() throws Exception
	{
		// Both switches are turned off in the first game, and then a second activity is built on
		// the same stored data.
		click(R.id.wvSetButton);
		waitFor(() -> showing(activity.settingsDialog));
		inPopup(R.id.bgSoundSwithButton).performClick();
		inPopup(R.id.gameSoundSwithButton).performClick();
		stopGame();
		// install(false) keeps the database file, so the new activity reads the switches that the
		// first one saved.
		Host.install(false);
		activity = Robolectric.buildActivity(LoserTDActivity.class).setup().get();
		// Focus is given directly here, since this activity is not held by the controller field,
		// before waiting for the welcome screen.
		activity.onWindowFocusChanged(true);
		waitFor(() -> activity.welcomeView != null && activity.getCurrentView() == activity.welcomeView);
		// Both flags come back off, the music does not start, and the music button shows its off
		// image.
		assertFalse(activity.isPlayerEnabled() || activity.isEffectsEnabled());
		assertFalse(activity.getSoundManager().getPlayer(2).isPlaying());
		click(R.id.wvSetButton);
		waitFor(() -> showing(activity.settingsDialog));
		assertEquals(R.drawable.set_sound_off_bt, background(inPopup(R.id.bgSoundSwithButton)));
	}

	/** Job 4: tutorial pages 0..2 with previous/next; back does not close it; next past the last page does. */
	@Test
	public void helpPagesThroughTutorial() throws Exception
	{
		click(R.id.wvHelpButton);
		waitFor(() -> showing(activity.tutorialDialog));
		View page = inPopup(R.id.teachImg);
		View prev = inPopup(R.id.teachPreviousButton);
		View next = inPopup(R.id.teachNextButton);
		// Page 0 hides previous. Next shows page 1 and reveals previous, and previous goes back to
		// page 0 and hides it again.
		assertEquals(View.GONE, prev.getVisibility());
		next.performClick();
		assertEquals(R.drawable.tutorial_1, background(page));
		assertEquals(View.VISIBLE, prev.getVisibility());
		prev.performClick();
		assertEquals(R.drawable.tutorial_0, background(page));
		assertEquals(View.GONE, prev.getVisibility());
		// The clock is advanced 300 ms, then a back key up is sent to the popup content; the
		// tutorial must stay open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(showing(activity.tutorialDialog));
		// Two nexts reach page 2, the last one. One more next closes the popup instead of wrapping
		// around.
		next.performClick();
		next.performClick();
		assertEquals(R.drawable.tutorial_2, background(page));
		next.performClick();
		waitFor(() -> !showing(activity.tutorialDialog));
	}

	/**
	 * Decodes story page n from the juqing asset folder so it can be compared pixel for pixel with
	 * what the story image shows; try-with-resources closes the stream.
	 */
	private Bitmap story(int n) throws Exception
	{
		try (InputStream in = activity.getAssets().open("juqing/" + n + ".jpg"))
		{
			return BitmapFactory.decodeStream(in);
		}
	}

	/** Job 5: start shows story pages 1..8; continue past 8, or close, loads the unit shop. */
	@Test
	public void storyPagesLeadToUnitShop() throws Exception
	{
		click(R.id.wvStartButton);
		waitFor(() -> activity.storyDialog != null && activity.getCurrentView() == activity.storyDialog);
		// The welcome music keeps playing on the story screen.
		assertTrue(activity.getSoundManager().getPlayer(2).isPlaying());
		// Child 0 is the page image, child 1 closes the story and child 2 advances, as the clicks
		// below use them.
		ImageView image = (ImageView) activity.storyDialog.getChildAt(0);
		for (int n = 1; n <= 8; n++)
		{
			// Each of the eight pages must match its asset bitmap before advancing; the eighth
			// advance leads on to the shop.
			assertTrue(story(n).sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
			activity.storyDialog.getChildAt(2).performClick();
		}
		waitFor(() -> activity.bossSelectPanel != null && activity.getCurrentView() == activity.bossSelectPanel);

		// Back from the shop returns to welcome, and the story is then entered again to test its
		// other exit.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitFor(() -> activity.getCurrentView() == activity.welcomeView);
		click(R.id.wvStartButton);
		waitFor(() -> activity.getCurrentView() == activity.storyDialog);
		// The current panel is kept so the wait can require a newly built shop panel rather than
		// the one from the first pass.
		View shop = activity.bossSelectPanel;
		activity.storyDialog.getChildAt(1).performClick();
		waitFor(() -> activity.bossSelectPanel != shop && activity.getCurrentView() == activity.bossSelectPanel);
	}

	/** Job 18: music follows the screens, the switch, the pause popup and the activity; effects follow their switch. */
	@Test
	@Config(shadows = SurfaceShadow.class)
	public void soundFollowsScreensSwitchesAndActivity() throws Exception
	{
		SoundManager sounds = activity.getSoundManager();
		// Pausing stops the welcome music. It is checked again only after both resume and window
		// focus have come back.
		controller.pause();
		assertFalse(sounds.getPlayer(2).isPlaying());
		controller.resume();
		activity.onWindowFocusChanged(true);
		assertTrue(sounds.getPlayer(2).isPlaying());

		// The effects pool is private, so it is read by reflection and its shadow is asked which
		// resources were played.
		Field field = SoundManager.class.getDeclaredField("soundPool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(sounds);
		click(R.id.wvSetButton);
		waitFor(() -> showing(activity.settingsDialog));
		// The first effects click plays the choose sound. After the record is cleared, with
		// effects now switched off, a music switch click plays none.
		inPopup(R.id.gameSoundSwithButton).performClick();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.choose));
		shadowOf(pool).clearPlayed();
		inPopup(R.id.bgSoundSwithButton).performClick();
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.choose));
		// Music off stops player 2, and music on starts it again.
		assertFalse(sounds.getPlayer(2).isPlaying());
		inPopup(R.id.bgSoundSwithButton).performClick();
		assertTrue(sounds.getPlayer(2).isPlaying());

		// Stage 0, mode 1 and showStageDialog(16, 7) lead into a battle whose music is player 7.
		// Player 2 no longer exists in the manager, so getPlayer(2) returns null.
		activity.setSelectedStage(0);
		activity.setSelectedMode(1);
		activity.showStageDialog(16, 7);
		waitFor(() -> activity.gameLayout != null && activity.getCurrentView() == activity.gameLayout);
		assertTrue(sounds.getPlayer(7).isPlaying());
		assertNull(sounds.getPlayer(2));
		// The battle music follows pause and resume, just as the welcome music does.
		controller.pause();
		assertFalse(sounds.getPlayer(7).isPlaying());
		controller.resume();
		activity.onWindowFocusChanged(true);
		assertTrue(sounds.getPlayer(7).isPlaying());

		// The pause popup takes the window's focus and gives it back when it closes.
		activity.gameLayout.findViewById(R.id.pauseButton).performClick();
		waitFor(() -> showing(activity.pauseDialog));
		// Music is checked at each focus change: it is off while the popup holds focus and on
		// again once continue gives focus back.
		controller.windowFocusChanged(false);
		assertFalse(sounds.getPlayer(7).isPlaying());
		inPopup(R.id.continueButton).performClick();
		waitFor(() -> !showing(activity.pauseDialog));
		controller.windowFocusChanged(true);
		assertTrue(sounds.getPlayer(7).isPlaying());
		// Message 8 sent to the screen switcher opens the same pause popup, as the wait confirms.
		send(8);
		waitFor(() -> showing(activity.pauseDialog));
		controller.windowFocusChanged(false);
		activity.setPlayerEnabled(false); // the music switch turned off, as the settings do
		inPopup(R.id.continueButton).performClick();
		waitFor(() -> !showing(activity.pauseDialog));
		// With the music switch off, regaining focus after continue must not restart the battle
		// music.
		controller.windowFocusChanged(true);
		assertFalse(sounds.getPlayer(7).isPlaying());
	}
}
