/*
 * Drives real battles through BattleTestBase: startLevel opens a chapter and level, then each test
 * sets castle life, adds units by hand or clicks buttons. It then polls with waitFor or idle while
 * the game thread moves sprites. Checks cover the HUD bound to the bases, power spent and refilled
 * by unit buttons, and melee, ranged and castle damage. Skill diamond costs, lane-based damage,
 * and boss and special waves set off by enemy castle life are also covered. Each test reads state
 * the running view changes on its own thread, so assertions after a click come straight away,
 * while effects of the game loop are awaited.
 */
package com.dranorex.mushroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.contorl.GamePUnitButton;
import com.dranorex.mushroom.sprite.CombatUnit;
import com.dranorex.mushroom.sprite.PlayerSprite;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BattleTest extends BattleTestBase
{
	/** Job 11: HUD, power refill, a ready button spawns its unit, locked buttons, enemy waves. */
	@Test
	public void battleRuns() throws Exception
	{
		startLevel(0, 1);
		assertEquals(2000, layout.playerLifeBar.getMax());
		assertEquals(2000, layout.enemyLifeBar.getMax());
		view.playerBase.setRemaining(1800);
		view.enemyBase.setRemaining(1900);
		// The bars are only updated by the running loop, so the test idles before reading them.
		idle(100);
		assertEquals(1800, layout.playerLifeBar.getProgress());
		assertEquals(1900, layout.enemyLifeBar.getProgress());
		assertEquals("1", layout.bigStageText.getText().toString());
		assertEquals("2", layout.smallStageText.getText().toString());
		assertEquals("500", layout.diamondText.getText().toString());
		waitFor(() -> layout.getPower() >= 6 && layout.powerText.getText().toString().endsWith("/30"));

		GamePUnitButton swordsman = (GamePUnitButton) layout.findViewById(R.id.playerIconButton0);
		waitFor(swordsman::isReady);
		int power = layout.getPower();
		swordsman.performClick();
		assertEquals(1, view.getUnits().size());
		assertEquals(1, view.getUnits().get(0).getType());
		// A spawn costs 3 power, but a refill tick may land between reading and clicking. For
		// example, power 6 must drop to at most 4.
		assertTrue(layout.getPower() <= power - 3 + 1);

		// This canvas records every drawText call instead of drawing, so the locked button's label
		// can be checked without pixels.
		List<String> texts = new ArrayList<>();
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))
		{
			@Override
			public void drawText(String text, float x, float y, Paint paint)
			{
				texts.add(text);
			}
		};
		GamePUnitButton locked = (GamePUnitButton) layout.findViewById(R.id.playerIconButton2);
		assertTrue(locked.isShown() && locked.getWidth() > 0);
		locked.draw(canvas);
		// A locked button draws the level that unlocks it, here "1-4".
		assertTrue(texts.contains("1-4"));
		// A set of the buttons must be as large as the list, so no button was registered twice.
		assertEquals(new java.util.HashSet<>(layout.unitButtons).size(), layout.unitButtons.size());
		power = layout.getPower();
		// A click on a locked button must be refused: no new unit, and power only rises by refill.
		assertFalse(locked.performClick());
		assertEquals(1, view.getUnits().size());
		assertTrue(layout.getPower() >= power);

		waitFor(() -> view.getEnemyUnits().size() > 0);
		// The first enemy must come from the stage's sort list, and it must then walk left, so its
		// x shrinks.
		assertTrue(view.stageData.getEnemySortList().contains(view.getEnemyUnits().get(0).getType()));
		float x = view.getEnemyUnits().get(0).getX();
		waitFor(() -> view.getEnemyUnits().get(0).getX() < x);
	}

	/** Units fight and die, ranged ones shoot, and units at the enemy castle damage it. */
	@Test
	public void unitsFightShootAndDamageCastles() throws Exception
	{
		startLevel(0, 0);
		CombatUnit swordsman = new CombatUnit(view, 1);
		view.getUnits().add(swordsman);
		PlayerSprite enemy = new PlayerSprite(view, 0);
		enemy.setX(swordsman.getX() + 10);
		view.getEnemyUnits().add(enemy);
		// Status 2 on either side ends the fight. Life below 120 for the swordsman or below 100
		// for the enemy proves a blow landed.
		waitFor(() -> swordsman.getStatus() == 2 || enemy.getStatus() == 2);
		assertTrue(swordsman.getUnitAttr().getLifeValue() < 120 || enemy.getUnitAttr().getLifeValue() < 100);

		CombatUnit archer = new CombatUnit(view, 2);
		view.getUnits().add(archer);
		view.getEnemyUnits().add(new PlayerSprite(view, 0));
		// The enemy at x 200 stands off from the archer, so only a shot can reach it and the
		// bullet list must fill.
		view.getEnemyUnits().get(view.getEnemyUnits().size() - 1).setX(200);
		waitFor(() -> view.getBullets().size() > 0);

		CombatUnit knight = new CombatUnit(view, 11);
		// At x 1800 the knight stands at the enemy castle. Its damage must lower the base's
		// remaining life, and then the HUD bar.
		knight.setX(1800);
		view.getUnits().add(knight);
		waitFor(() -> view.enemyBase.getRemaining() < view.enemyBase.getHp());
		waitFor(() -> activity.gameLayout.enemyLifeBar.getProgress() < 2000);
		assertFalse(view.getUnits().isEmpty());
	}

	/** Job 12: the three skill buttons cost 30/20/10 diamonds and are refused when short. */
	@Test
	public void heroSkills() throws Exception
	{
		startLevel(0, 1);
		PlayerSprite enemy = new PlayerSprite(view, 0);
		enemy.setX(300);
		view.getEnemyUnits().add(enemy);
		CombatUnit unit = new CombatUnit(view, 1);
		view.getUnits().add(unit);

		layout.findViewById(R.id.HeroSkillButton01).performClick();
		// Each skill cost is read off the diamond count: 500 minus 30 gives 470, minus 20 gives
		// 450, and minus 10 gives 440.
		assertEquals(470, layout.getDiamonds());
		waitFor(() -> view.getMeteors().stream().anyMatch(effect -> effect instanceof com.dranorex.mushroom.effect.Laser));
		layout.findViewById(R.id.HeroSkillButton02).performClick();
		assertEquals(450, layout.getDiamonds());
		waitFor(() -> view.getMeteors().stream().anyMatch(effect -> !(effect instanceof com.dranorex.mushroom.effect.Laser)));
		layout.findViewById(R.id.HeroSkillButton03).performClick();
		assertEquals(440, layout.getDiamonds());
		// The third skill boosts units on the field, and the swordsman's attack reads 24 while
		// boosted.
		assertTrue(unit.boosted);
		assertEquals(24, unit.getUnitAttr().getAttackValue());
		// No more diamonds may be spent while the skills act, and the enemy at x 300 must take
		// damage.
		waitFor(() -> diamonds() == 440 && enemy.getUnitAttr().getLifeValue() < 100);

		// With 25 diamonds the 30-diamond skill is refused and the count stays at 25. The
		// 20-diamond one goes through and leaves 5.
		layout.setDiamonds(25);
		layout.findViewById(R.id.HeroSkillButton01).performClick();
		assertEquals(25, layout.getDiamonds());
		layout.findViewById(R.id.HeroSkillButton02).performClick();
		assertEquals(5, layout.getDiamonds());
	}

	/** A melee hit takes the plain attack, 15 % less or 15 % more, by the enemy's lane and the unit's type. */
	@Test
	public void laneDecidesMeleeDamage() throws Exception
	{
		startLevel(0, 4);
		// Each row holds a unit type, an enemy type and the damage expected from the first hit.
		// Type 3 takes 14 from enemy 0 and 19 from enemy 2, so the enemy's lane changes the
		// result.
		int[][] fights = { { 1, 0, 12 }, { 3, 0, 14 }, { 3, 2, 19 } };
		PlayerSprite[] enemies = new PlayerSprite[fights.length];
		for (int i = 0; i < fights.length; i++)
		{
			CombatUnit unit = new CombatUnit(view, fights[i][0]);
			// Pairs stand 600 apart, with each enemy 10 ahead of its unit, so every unit meets
			// only its own enemy.
			unit.setX(300 + 600 * i);
			view.getUnits().add(unit);
			enemies[i] = new PlayerSprite(view, fights[i][1]);
			enemies[i].setX(310 + 600 * i);
			view.getEnemyUnits().add(enemies[i]);
		}
		for (int i = 0; i < fights.length; i++)
		{
			PlayerSprite enemy = enemies[i];
			// Full life is read before the fight moves on. The drop seen when life first falls
			// below it must equal the expected damage.
			int full = enemy.getUnitAttr().getBonusValue();
			waitFor(() -> enemy.getUnitAttr().getLifeValue() < full);
			assertEquals(fights[i][2], full - enemy.getUnitAttr().getLifeValue());
		}
	}

	/** The boss comes once when the enemy castle falls below 80 %, special enemies below half. */
	@Test
	public void bossAndSpecialWavesFollowEnemyCastleLife() throws Exception
	{
		startLevel(3, 9);
		int boss = view.stageData.getBossSort();
		int special = view.stageData.getSpeEnemySort();
		// At 85 % the castle is above the 80 % mark, so after a second neither the boss nor
		// special enemies may appear.
		view.enemyBase.setRemaining(view.enemyBase.getHp() * 85 / 100);
		idle(1000);
		assertEquals(0, count(boss) + count(special));
		// At 70 % the boss must come. Six more seconds show it comes only once, and no special
		// enemy comes while life stays above half.
		view.enemyBase.setRemaining(view.enemyBase.getHp() * 7 / 10);
		waitFor(() -> count(boss) == 1);
		idle(6000);
		assertEquals(1, count(boss));
		assertEquals(0, count(special));
		// At 40 % special enemies must come, and the boss count stays at one.
		view.enemyBase.setRemaining(view.enemyBase.getHp() * 4 / 10);
		waitFor(() -> count(special) > 0);
		assertEquals(1, count(boss));
	}

	/**
	 * Counts the enemies on the field whose type equals the given sort.
	 */
	private int count(int type)
	{
		return (int) view.getEnemyUnits().stream().filter(enemy -> enemy.getType() == type).count();
	}
}
