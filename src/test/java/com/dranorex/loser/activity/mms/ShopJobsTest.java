/*
 * Drives the unit shop, the diamond store and the stage select popup from the welcome screen.
 * Helpers reach private views of bossSelectPanel and stageSelectDialog by field name through the
 * base class's reflection helper, so renaming those fields breaks these tests. Billing goes
 * through the shared SMSPurchase instance: a test sets its paid flag, and the After method clears
 * it. Progress and diamonds are written into GameDatabase before a screen opens, and the screen
 * shows them once it is built.
 */
package com.dranorex.loser.activity.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.resource.StageButton;
import com.dranorex.mushroom.ui.GameLayout;
import com.dranorex.mushroom.ui.StoreDialog;
import com.dranorex.mushroom.ui.TutorialView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import mm.sms.purchasesdk.SMSPurchase;

public class ShopJobsTest extends GameTestBase
{
	@After
	public void unpay()
	{
		// Clears the shared billing instance's paid flag after every test, so each test begins
		// unpaid.
		SMSPurchase.getInstance().setPaid(false);
	}

	/** Welcome start, then story close: the unit shop. */
	void openShop() throws Exception
	{
		// Start leads to the story, and the story's child 1 closes it straight into the shop
		// without paging through the story.
		activity.welcomeView.findViewById(R.id.wvStartButton).performClick();
		waitFor(() -> activity.storyDialog != null && activity.getCurrentView() == activity.storyDialog);
		((ViewGroup) activity.storyDialog).getChildAt(1).performClick();
		waitFor(() -> activity.bossSelectPanel != null && activity.getCurrentView() == activity.bossSelectPanel);
	}

	String text(String label) throws Exception
	{
		// Reads the shown text of one of the shop panel's private labels, found by field name.
		return ((TextView) field(activity.bossSelectPanel, label)).getText().toString();
	}

	View view(Object owner, String name) throws Exception
	{
		// The generic helper takes View from the return type, so a field of another type fails
		// here with ClassCastException.
		return field(owner, name);
	}

	void click(String button) throws Exception
	{
		view(activity.bossSelectPanel, button).performClick();
	}

	/** Shop continue: stage select. */
	void openStages() throws Exception
	{
		openShop();
		click("continueButton");
		// Continue in the shop opens stage select as a popup, which is waited for before levels
		// are read.
		waitFor(() -> showing(activity.stageSelectDialog));
	}

	View level(int position) throws Exception
	{
		// Level buttons are the grid's children, so all 10 are waited for before indexing.
		// Positions count within the chapter page being shown.
		GridView grid = field(activity.stageSelectDialog, "stageGrid");
		waitFor(() -> grid.getChildCount() == 10);
		// Each child is a StageButton. The clickable view is the inner button it returns, and that
		// button's parent holds the star images.
		return ((StageButton) grid.getChildAt(position)).getStageButton();
	}

	String page() throws Exception
	{
		// The page label reads like "- 4 -" for the fourth chapter.
		return ((TextView) view(activity.stageSelectDialog, "stageNumText")).getText().toString();
	}

	/** Job 6: browse and wrap, buy and upgrade persist, get, continue, back. */
	@Test
	public void unitShopBrowsesBuysUpgradesAndLeaves() throws Exception
	{
		// the shop's flag shows even with no bounty open up to the current chapter
		GameDatabase.unlockChengJiu(0, Columns.chengJiuAttrColumns[1]);
		openShop();
		// Names and messages are indexed by unit number. The shop opens on unit 1, at level 1 of
		// 20.
		String[] names = activity.getResources().getStringArray(R.array.playerName);
		String[] messages = activity.getResources().getStringArray(R.array.playerMsg);
		assertEquals(names[1], text("nameLabel"));
		assertEquals("Lv:1/20", text("levelLabel"));
		// Left from unit 1 wraps to unit 12, and right twice goes through 1 to 2, so browsing
		// wraps both ways. One more right reaches unit 3.
		click("leftButton");
		assertEquals(names[12], text("nameLabel"));
		click("rightButton");
		click("rightButton");
		assertEquals(names[2], text("nameLabel"));
		click("rightButton");
		// Unit 3 is not owned yet: level 0, price 100, life 160, damage 16.
		assertEquals(messages[3], text("messageLabel"));
		assertEquals("生命：  160", text("lifeLabel"));
		assertEquals("伤害：  16", text("damageLabel"));
		assertEquals("Lv:0/20", text("levelLabel"));
		assertEquals("100", text("priceLabel"));
		// Buying costs the 100 shown, taking 500 to 400, and hides the buy button. One upgrade
		// costs 30 (400 to 370), reaching level 2 and life 176.
		click("buyButton");
		assertEquals(400, diamonds());
		assertEquals(View.GONE, view(activity.bossSelectPanel, "buyButton").getVisibility());
		click("upgradeButton");
		assertEquals(370, diamonds());
		assertEquals("Lv:2/20", text("levelLabel"));
		assertEquals("生命：  176", text("lifeLabel"));
		// Reloading units from the database shows that the grade was stored and not only
		// displayed.
		GameDatabase.loadUnits();
		assertEquals(2, GameDatabase.getPlayerUnits().get(3).getGrade());

		// Get opens the store dialog. Continue opens stage select, which is dismissed before back
		// returns to the welcome screen.
		click("getButton");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoreDialog);
		ShadowDialog.getLatestDialog().dismiss();
		click("continueButton");
		waitFor(() -> showing(activity.stageSelectDialog));
		activity.stageSelectDialog.dismissPopup();
		click("backButton");
		waitFor(() -> activity.getCurrentView() == activity.welcomeView);
	}

	/** Buying and upgrading need the full price; upgrades stop at level 20. */
	@Test
	public void shopRefusesShortDiamondsAndStopsAtTwenty() throws Exception
	{
		openShop();
		// Two rights from unit 1 reach unit 3, the unowned unit priced at 100.
		click("rightButton");
		click("rightButton");
		// 99 diamonds is one short of the price of 100, so buying changes nothing.
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], 99);
		click("buyButton");
		assertEquals(99, diamonds());
		assertEquals("Lv:0/20", text("levelLabel"));
		// With 129 diamonds the purchase leaves 29, one short of the 30 an upgrade costs. The
		// upgrade is refused and the unit stays at level 1.
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], 129);
		click("buyButton");
		click("upgradeButton");
		assertEquals(29, diamonds());
		assertEquals("Lv:1/20", text("levelLabel"));
		// With 1000 diamonds, 20 clicks make only 19 upgrades, from level 1 to 20: 1000 − 19 × 30
		// = 430. The upgrade button hides at the cap.
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], 1000);
		for (int i = 0; i < 20; i++)
		{
			click("upgradeButton");
		}
		assertEquals("Lv:20/20", text("levelLabel"));
		assertEquals(1000 - 19 * 30, diamonds());
		assertEquals(View.GONE, view(activity.bossSelectPanel, "upgradeButton").getVisibility());
		GameDatabase.loadUnits();
		assertEquals(20, GameDatabase.getPlayerUnits().get(3).getGrade());
	}

	/** Job 7: unpaid billing grants nothing; paid packs add 100..900. */
	@Test
	public void storeGrantsOnlyPaidPacks() throws Exception
	{
		openShop();
		click("getButton");
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof StoreDialog);
		Dialog store = ShadowDialog.getLatestDialog();
		GridView grid = store.findViewById(R.id.storeGridView);
		// The store grid shows five packs. While unpaid, buying the first pack adds nothing.
		waitFor(() -> grid.getChildCount() == 5);
		grid.getChildAt(0).findViewById(R.id.storeBuyButton).performClick();
		assertEquals(500, diamonds());
		// Once paid, pack i adds 100 + 200 × i, so the total goes 600, 900, 1400, 2100, 3000, and
		// each toast ends with the new total.
		SMSPurchase.getInstance().setPaid(true);
		int expected = 500;
		for (int i = 0; i < 5; i++)
		{
			grid.getChildAt(i).findViewById(R.id.storeBuyButton).performClick();
			expected += 100 + 200 * i;
			assertEquals(expected, diamonds());
			assertTrue(ShadowToast.getTextOfLatestToast().endsWith("" + expected));
		}
		store.findViewById(R.id.storeCloseButton).performClick();
		assertFalse(store.isShowing());
	}

	/** Job 8: chapter pages, locked and open levels, stars, close. */
	@Test
	public void stageSelectShowsProgressAndStars() throws Exception
	{
		// Storing 2 in stage 0's column 1 makes level 0 show two stars: star02 is visible and
		// star03 gone.
		GameDatabase.updateStageAttr(0, Columns.stageAttrColumns[1], 2);
		openStages();
		View previous = view(activity.stageSelectDialog, "previousButton");
		View next = view(activity.stageSelectDialog, "nextButton");
		// On the first chapter page previous is hidden. Level 0 is open, and level 1 is locked, so
		// its click returns false.
		assertEquals(View.GONE, previous.getVisibility());
		assertTrue(level(0).hasOnClickListeners());
		View first = (View) level(0).getParent();
		assertEquals(View.VISIBLE, first.findViewById(R.id.star02).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.star03).getVisibility());
		assertFalse(level(1).performClick());
		// Three nexts reach page 4, the last one, where next hides and level 0 has no listener.
		for (int i = 0; i < 3; i++)
		{
			next.performClick();
		}
		assertEquals(View.GONE, next.getVisibility());
		assertEquals("- 4 -", page());
		assertFalse(level(0).hasOnClickListeners());
		previous.performClick();
		assertEquals("- 3 -", page());
		view(activity.stageSelectDialog, "closeButton").performClick();
		waitFor(() -> !showing(activity.stageSelectDialog));
	}

	/** Levels open up to the stored level of the stored chapter and in all earlier chapters; a later chapter's first level plays in the trial. */
	@Test
	public void levelsOpenUpToStoredProgressAcrossChapters() throws Exception
	{
		// Column 3 set to 1 and column 4 set to 0 put stored progress at chapter 1, level 0. Stage
		// select therefore opens on page 2, where only level 0 is open.
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[3], 1);
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[4], 0);
		openStages();
		assertEquals("- 2 -", page());
		assertTrue(level(0).hasOnClickListeners());
		assertFalse(level(1).hasOnClickListeners());
		// In the earlier chapter even level 9 is open. Two pages ahead, on page 3, level 0 is
		// closed.
		view(activity.stageSelectDialog, "previousButton").performClick();
		assertTrue(level(9).hasOnClickListeners());
		view(activity.stageSelectDialog, "nextButton").performClick();
		view(activity.stageSelectDialog, "nextButton").performClick();
		assertFalse(level(0).hasOnClickListeners());
		view(activity.stageSelectDialog, "previousButton").performClick();
		// Level 0 of page 2 starts a battle with selected stage 1.
		level(0).performClick();
		waitFor(() -> activity.getCurrentView() instanceof GameLayout);
		assertEquals(1, activity.getSelectedStage());
	}

	AlertDialog tapLevel(int position) throws Exception
	{
		// Clears the recorded alert dialogs first, so a tap that shows none returns null instead
		// of an older prompt.
		ShadowAlertDialog.reset();
		level(position).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Job 9: trial levels from 2 up ask to unlock; unpaid keeps them closed, paid opens them. */
	@Test
	public void trialGateNeedsThePaidUnlock() throws Exception
	{
		// Column 4 is set to 5, which opens levels 2 and 5, so tapping them shows the unlock
		// prompt.
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[4], 5);
		openStages();
		AlertDialog prompt = tapLevel(2);
		assertTrue(prompt.isShowing());
		// Negative closes the prompt and changes nothing.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !prompt.isShowing());
		AlertDialog offer = tapLevel(5);
		// Positive while unpaid closes the offer and keeps stage select showing, with jineng2
		// still 1, so the levels stay gated.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !offer.isShowing());
		assertEquals(1, GameDatabase.loadGameAttr().getJineng2());
		assertTrue(showing(activity.stageSelectDialog));
		// Once paid, yes clears jineng2 to 0. After that a tap shows no prompt and goes straight
		// into the battle.
		SMSPurchase.getInstance().setPaid(true);
		tapLevel(2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> GameDatabase.loadGameAttr().getJineng2() == 0);
		assertEquals(null, tapLevel(2));
		waitFor(() -> activity.getCurrentView() instanceof GameLayout);
	}

	/** Job 10: chapter 0 level 0 shows the tutorial pages, then the battle. */
	@Test
	public void firstLevelShowsTutorialThenBattle() throws Exception
	{
		openStages();
		// Chapter 0 level 0 shows the tutorial view first. Two nexts keep it on screen, and the
		// third switches to the battle.
		level(0).performClick();
		waitFor(() -> activity.getCurrentView() instanceof TutorialView);
		View next = activity.tutorialView.findViewById(R.id.teachNextButton);
		next.performClick();
		next.performClick();
		assertTrue(activity.getCurrentView() instanceof TutorialView);
		next.performClick();
		waitFor(() -> activity.getCurrentView() instanceof GameLayout);
	}
}
