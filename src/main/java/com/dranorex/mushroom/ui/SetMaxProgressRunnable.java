/*
 * Sets the power bar's maximum, first lowering current power to that value when power exceeds it.
 */
package com.dranorex.mushroom.ui;

final class SetMaxProgressRunnable implements Runnable {
	final GameLayout owner;
	private final int maxValue;

	SetMaxProgressRunnable(GameLayout layout, int maxValue) {
		owner = layout;
		this.maxValue = maxValue;
	}

	@Override
	public final void run() {
		if (owner.getPower() > maxValue) {
			owner.setPower(maxValue);
		}
		owner.powerBar.setMax(maxValue);
	}
}
