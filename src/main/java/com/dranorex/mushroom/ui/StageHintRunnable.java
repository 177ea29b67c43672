/*
 * Shows tip 1 when the selected mode is 4 and tip 2 when it is 9; any other mode shows nothing.
 */
package com.dranorex.mushroom.ui;

final class StageHintRunnable implements Runnable {
	final GameWaveThread owner;

	StageHintRunnable(GameWaveThread thread) {
		owner = thread;
	}

	public final void run() {
		if (owner.game.activity.getSelectedMode() == 4) {
			owner.game.layout.showTip(1);
		} else if (owner.game.activity.getSelectedMode() == 9) {
			owner.game.layout.showTip(2);
		}
	}
}
