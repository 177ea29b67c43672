/*
 * Shows power as "progress/max", sets the bar, and marks each visible unit button ready when
 * progress reaches its getCount() cost: at 120, a button costing 100 is ready and one costing 150
 * is not.
 */
package com.dranorex.mushroom.ui;

import android.view.View;

import com.dranorex.mushroom.contorl.GamePUnitButton;

final class UpdateProgressRunnable implements Runnable {
	final GameLayout owner;
	private final int progress;

	UpdateProgressRunnable(GameLayout owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	public final void run() {
		owner.powerText.setText(progress + "/" + owner.getMaxPower());
		owner.powerBar.setProgress(progress);
		for (GamePUnitButton button : owner.unitButtons) {
			// Hidden buttons keep their current state.
			if (button.getVisibility() == View.VISIBLE) {
				button.setReady(progress >= button.getCount());
			}
		}
	}
}
