package com.dranorex.mushroom.ui;

import com.dranorex.mushroom.contorl.GamePUnitButton;

import java.util.concurrent.CopyOnWriteArrayList;

final class UpdateProgressRunnable implements Runnable {
	final GameLayout owner;
	private final int progress;

	UpdateProgressRunnable(GameLayout owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	/**
	 * Shows "progress/max", e.g. "30/100". Each visible unit button is marked ready once progress
	 * reaches its count.
	 */
	public final void run() {
		owner.powerText.setText((new StringBuilder(String.valueOf(progress))).append("/").append(owner.getMaxPower())
				.toString());
		owner.powerBar.setProgress(progress);
		for (GamePUnitButton button : (CopyOnWriteArrayList<GamePUnitButton>) owner.unitButtons) {
			// 0 is View.VISIBLE. Hidden buttons keep their current state.
			if (button.getVisibility() == 0) {
				button.setReady(progress >= button.getCount());
			}
		}
	}
}
