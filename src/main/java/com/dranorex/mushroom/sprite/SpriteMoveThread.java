/*
 * Runs game logic on a loop with a 60 ms interval: each CombatUnit decides and advances its icon,
 * each enemy PlayerSprite decides and advances its bubble, then waves, meteors and pellets update.
 * Because this loop runs more often than the 160 ms frame loop, actors pick targets and move here,
 * while their blows land on frame steps.
 */
package com.dranorex.mushroom.sprite;

import com.dranorex.mushroom.effect.Meteor;
import com.dranorex.mushroom.effect.Pellet;
import com.dranorex.mushroom.effect.Wave;
import com.dranorex.mushroom.ui.GameView;
import com.velrovo.control.system.LoopThread;

public final class SpriteMoveThread extends LoopThread {

	GameView game;
	
	public SpriteMoveThread(final GameView game) {
		this.setName("==ActorSpriteMoveThread");
		this.game = game;
		setIntervalMs(60);
	}
	
	@Override
	public final void doWork() {
		for (CombatUnit unit : game.getUnits()) {
			unit.decide();
			unit.advanceIcon();
		}
		for (PlayerSprite unit : game.getEnemyUnits()) {
			unit.decide();
			unit.advanceBubble();
		}
		for (Wave wave : game.getBullets()) {
			wave.update();
		}
		for (Meteor meteor : game.getMeteors()) {
			meteor.decide();
		}
		for (Pellet pellet : game.getPellets()) {
			pellet.update();
		}
	}
}
