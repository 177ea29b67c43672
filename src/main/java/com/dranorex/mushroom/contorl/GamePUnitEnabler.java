/*
 * Posted by GamePUnitButton.tickCooldown when a cooldown ends; it re-enables that button on the
 * handler's thread.
 */
package com.dranorex.mushroom.contorl;

final class GamePUnitEnabler implements Runnable {
	final GamePUnitButton button;
	
	GamePUnitEnabler(GamePUnitButton button) {
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setEnabled(true);
	}
}
