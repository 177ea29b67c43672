package com.dranorex.mushroom.ui;

import android.view.View;

import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;

final class UpdateSkillRunnable implements Runnable {
	final GameLayout owner;
	private final int diamonds;

	UpdateSkillRunnable(GameLayout owner, int diamonds) {
		this.owner = owner;
		this.diamonds = diamonds;
	}

	/**
	 * Shows diamonds, stores it in the first game attribute column, then enables every visible hero
	 * skill button.
	 */
	public final void run() {
		owner.diamondText.setText(String.valueOf(diamonds));
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], diamonds);
		for (HeroSkillButton button : owner.heroSkillButtons) {
			if (button.getVisibility() == View.VISIBLE) {
				button.setReady(true);
			}
		}
	}
}
