package com.dranorex.mushroom.ui;

import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;

import java.util.concurrent.CopyOnWriteArrayList;

final class UpdateSkillRunnable implements Runnable {
	final GameLayout owner;
	private final int level;

	UpdateSkillRunnable(GameLayout owner, int level) {
		this.owner = owner;
		this.level = level;
	}

	/**
	 * Shows level, stores it in the first game attribute column, then enables every visible hero
	 * skill button.
	 */
	public final void run() {
		owner.diamondText.setText((new StringBuilder(String.valueOf(level))).toString());
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], level);
		for (HeroSkillButton button : (CopyOnWriteArrayList<HeroSkillButton>) owner.heroSkillButtons) {
			if (button.getVisibility() == 0) {
				button.setReady(true);
			}
		}
	}
}
