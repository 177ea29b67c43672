package com.dranorex.mushroom.ui;

import com.dranorex.mushroom.contorl.GamePUnitButton;
import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.velrovo.control.system.LoopThread;

import java.util.concurrent.CopyOnWriteArrayList;

/** 游戏内产生魔法的计时器线程
 * 
 * */
public final class AddPowerThread extends LoopThread {

	GameView scene;

	public AddPowerThread(GameView scene2) {
		super();
		setName("==AddPowerThread");
		this.scene = scene2;
		// Cooldowns advance one tick every 100 ms, so 10 ticks take about one second.
		setIntervalMs(100);
	}
	@Override
	public final void doWork() {
		// These are copy-on-write lists, so the loop walks a snapshot. Buttons added or removed
		// during a tick do not break it.
		for (GamePUnitButton unitButton : (CopyOnWriteArrayList<GamePUnitButton>) scene.layout.unitButtons) {
			unitButton.tickCooldown();
		}
		for (HeroSkillButton skillButton : (CopyOnWriteArrayList<HeroSkillButton>) scene.layout.heroSkillButtons) {
			skillButton.tickCooldown();
		}
	}
}
