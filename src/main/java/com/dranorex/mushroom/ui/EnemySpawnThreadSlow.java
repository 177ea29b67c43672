/*
 * Adds two Laser effects to the game view's meteor list, passing 1 then 0, 300 ms apart; an
 * interrupt is only printed and the loop goes on.
 */
package com.dranorex.mushroom.ui;

import com.dranorex.mushroom.effect.Laser;

final class EnemySpawnThreadSlow extends Thread {
	int spawnsLeft = 1;

	final GameLayout owner;

	EnemySpawnThreadSlow(GameLayout owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		while (spawnsLeft >= 0) {
			owner.gameView.getMeteors().add(new Laser(owner.gameView, spawnsLeft));
			spawnsLeft--;
			try {
				Thread.sleep(300L);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
