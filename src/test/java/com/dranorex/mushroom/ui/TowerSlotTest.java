package com.dranorex.mushroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranorex.mushroom.contorl.PrimaryCountBadge;
import com.dranorex.mushroom.placement.UnitSlot;
import com.velrovo.control.a.Sprite;

import android.graphics.Rect;

import org.junit.Test;

public class TowerSlotTest extends BattleTestBase
{
	/** Scrolls the map to its right end, where the slots stand, and taps a slot. */
	private void select(UnitSlot slot) throws Exception
	{
		view.offsetX = -(2048 * view.getScale() - 800) / view.getScale();
		waitFor(() -> slot.getHitArea().left > 0 && slot.getHitArea().right < 800);
		tap(slot.getHitArea().centerX(), slot.getHitArea().centerY());
	}

	/** Taps a badge where the slot last placed it on the screen (above the slot). */
	private void press(UnitSlot slot, String badgeName) throws Exception
	{
		Sprite badge = field(slot, badgeName);
		Rect[] bounds = new Rect[1];
		waitFor(() -> {
			bounds[0] = new Rect(badge.getBounds());
			return bounds[0].top > 0 && bounds[0].bottom < slot.getHitArea().bottom;
		});
		tap(bounds[0].centerX(), bounds[0].centerY());
	}

	/** Job 13: build, upgrade with power, demolish with half back; diamond upgrades up to 5/5. */
	@Test
	public void slotsBuildUpgradeAndDemolish() throws Exception
	{
		startLevel(0, 1);
		assertEquals(2, view.getSlots().size());
		UnitSlot slot = view.getSlots().get(0);
		select(slot);
		press(slot, "badgeOne");
		assertEquals(0, (int) field(slot, "stage"));
		assertEquals(1.9f, layout.getRefillInterval(), 0.001f);
		layout.setPower(20);
		select(slot);
		press(slot, "badgeOne");
		assertEquals(1, (int) field(slot, "stage"));
		assertEquals(1.8f, layout.getRefillInterval(), 0.001f);
		int power = layout.getPower();
		select(slot);
		press(slot, "badgeThree");
		assertEquals(-1, (int) field(slot, "stage"));
		assertEquals(2.0f, layout.getRefillInterval(), 0.001f);
		assertEquals(power + 5, layout.getPower());

		UnitSlot drum = view.getSlots().get(1);
		select(drum);
		press(drum, "badgeThree");
		int[] diamondCosts = { 25, 40, 55, 70 };
		for (int i = 0; i < 4; i++)
		{
			select(drum);
			press(drum, "badgeTwo");
			assertEquals(500 - java.util.Arrays.stream(diamondCosts).limit(i + 1).sum(), layout.getDiamonds());
			assertEquals(i + 1, (int) field(drum, "stage"));
		}
		assertEquals(1.0f, layout.getAttackFactor(), 0.001f);
		select(drum);
		press(drum, "badgeTwo");
		assertEquals(4, (int) field(drum, "stage"));
		assertEquals(310, layout.getDiamonds());

		// a slot raised with diamonds refunds half of the diamonds it cost, as power
		select(slot);
		press(slot, "badgeThree");
		select(slot);
		press(slot, "badgeTwo");
		assertEquals(285, layout.getDiamonds());
		layout.setPower(0);
		select(slot);
		press(slot, "badgeThree");
		assertTrue(layout.getPower() >= 12 && layout.getPower() <= 13);
	}

	/** Upgrades are refused when diamonds or power are short, and a kind holds two slots at most. */
	@Test
	public void slotRefusalsAndKindLimit() throws Exception
	{
		startLevel(1, 0);
		assertEquals(3, view.getSlots().size());
		UnitSlot first = view.getSlots().get(0);
		UnitSlot second = view.getSlots().get(1);
		UnitSlot third = view.getSlots().get(2);
		select(first);
		press(first, "badgeOne");
		select(second);
		press(second, "badgeOne");
		select(third);
		assertFalse(((PrimaryCountBadge) field(third, "badgeOne")).isEnabled());
		press(third, "badgeTwo");
		assertEquals(1, (int) field(third, "kind"));
		assertEquals(35, layout.getMaxPower());

		layout.setDiamonds(10);
		layout.setPower(3);
		select(third);
		press(third, "badgeTwo");
		select(third);
		press(third, "badgeOne");
		assertEquals(0, (int) field(third, "stage"));
		assertEquals(10, layout.getDiamonds());
	}
}
