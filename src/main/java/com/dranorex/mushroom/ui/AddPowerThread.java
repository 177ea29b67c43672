/*
 * Background loop thread that, each time doWork runs, advances the cooldown of every unit button
 * and then every hero skill button in the scene's layout; the loop interval is set to 100 ms.
 */
package com.dranorex.mushroom.ui;

import com.dranorex.mushroom.contorl.GamePUnitButton;
import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.velrovo.control.system.LoopThread;

/** 游戏内产生魔法的计时器线程
 * 
 * */
public final class AddPowerThread extends LoopThread {

	GameView scene;

	public AddPowerThread(GameView scene) {
		super();
		setName("==AddPowerThread");
		this.scene = scene;
		setIntervalMs(100);
	}
	@Override
	public final void doWork() {
		for (GamePUnitButton unitButton : scene.layout.unitButtons) {
			unitButton.tickCooldown();
		}
		for (HeroSkillButton skillButton : scene.layout.heroSkillButtons) {
			skillButton.tickCooldown();
		}
	}
}
