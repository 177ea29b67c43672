/*
 * Redraws the button and reposts itself after 60 ms, forming the loop that stopTicking breaks.
 */
package com.dranorex.mushroom.contorl;

final class HeroSkillTicker implements Runnable {
	final HeroSkillButton button;
	
	HeroSkillTicker(HeroSkillButton button) {
		this.button = button;
	}
	
	@Override
	public void run() {
		button.invalidate();
		button.handler.postDelayed(button.ticker, 60);
	}
	
}
