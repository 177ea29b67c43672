/*
 * Posted by HeroSkillButton.tickCooldown when a cooldown ends; it re-enables that button on the
 * handler's thread.
 */
package com.dranorex.mushroom.contorl;

final class HeroSkillEnabler implements Runnable {
	final HeroSkillButton button;
	
	HeroSkillEnabler(HeroSkillButton button) {
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setEnabled(true);
	}
}
