/*
 * Adds eight Meteor effects to the game view's meteor list, passing the countdown 7 down to 0 to
 * each, 240 ms apart; an interrupt is only printed and the loop goes on.
 */
package com.dranorex.mushroom.ui;

import com.dranorex.mushroom.effect.Meteor;

final class EnemySpawnThreadFast extends Thread {
	int spawnsLeft = 7;

	final GameLayout owner;

	EnemySpawnThreadFast(GameLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (spawnsLeft >= 0) {
			owner.gameView.getMeteors().add(new Meteor(owner.gameView, spawnsLeft));
			spawnsLeft--;
			try {
				Thread.sleep(240L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
