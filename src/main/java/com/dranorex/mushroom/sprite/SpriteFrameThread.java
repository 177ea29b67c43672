/*
 * Steps animation frames on a loop with a 160 ms interval for every CombatUnit, then every enemy
 * PlayerSprite, then every Meteor. Enemy blows land from these calls, since
 * PlayerSprite.advanceFrame runs applyAttack on its strike frame.
 */
package com.dranorex.mushroom.sprite;

import com.dranorex.mushroom.effect.Meteor;
import com.dranorex.mushroom.ui.GameView;
import com.velrovo.control.system.LoopThread;

public final class SpriteFrameThread extends LoopThread {

	GameView game;

	public SpriteFrameThread(GameView game) {
		this.setName("==ActorSpriteFrameThread");
		this.game = game;
		setIntervalMs(160);
	}

	@Override
	public final void doWork() {
		for (CombatUnit unit : game.getUnits()) {
			unit.advanceFrame();

		}
		for (PlayerSprite unit : game.getEnemyUnits()) {
			unit.advanceFrame();

		}
		for (Meteor meteor : game.getMeteors()) {
			meteor.advanceFrame();

		}
	}
}
