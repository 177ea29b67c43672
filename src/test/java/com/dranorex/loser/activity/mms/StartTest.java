/*
 * Checks the launcher activity's start-up as GameTestBase leaves it. The splash fade must have
 * finished, loading must be moving from scene 0 toward 2, and the database file must be unpacked
 * with its unit lists. Music and effects must be on, and the billing init must have shown its
 * toast.
 */
package com.dranorex.loser.activity.mms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dranorex.mushroom.data.GameDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class StartTest extends GameTestBase
{
	/** Job 1: splash, loading scene 0 on the shipped data, welcome screen, billing init toast. */
	@Test
	public void startShowsWelcomeOnShippedData()
	{
		Animation fade = activity.splashView.getChildAt(0).getAnimation();
		assertTrue(fade instanceof AlphaAnimation && fade.hasEnded());
		assertEquals(0, activity.loadingScene);
		assertEquals(2, activity.loadingNext);
		assertTrue(new File(GameDatabase.dataPath, "MushroomTD.db").exists());
		// The counts must match the shipped data's rows, so a failed copy or a changed query shows
		// up here.
		assertEquals(13, GameDatabase.getPlayerUnits().size());
		assertEquals(30, GameDatabase.getEnemyUnits().size());
		assertTrue(activity.isPlayerEnabled());
		assertTrue(activity.isEffectsEnabled());
		// The sound manager's player at index 2 must exist and already be playing at the end of
		// start-up.
		assertNotNull(activity.getSoundManager().getPlayer(2));
		assertTrue(activity.getSoundManager().getPlayer(2).isPlaying());
		// The latest toast must carry the reason text the billing class gives for INIT_OK, which
		// shows that the init callback reached the toast.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(
				mm.sms.purchasesdk.SMSPurchase.getReason(mm.sms.purchasesdk.SMSPurchase.INIT_OK)));
	}
}
