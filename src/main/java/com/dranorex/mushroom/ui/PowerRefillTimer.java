package com.dranorex.mushroom.ui;

import com.velrovo.control.system.LoopThread;

public final class PowerRefillTimer extends LoopThread {
	GameView game;

	public PowerRefillTimer(GameView gameView) {
		super();
		setName("==AddPowerThread");
		game = gameView;
		// The refill interval is the layout scale in seconds. For example, a scale of 1.5 gives
		// one point every 1500 ms.
		setIntervalMs((int) (gameView.layout.getScale() * 1000));
	}

	/** 任务，补充能量。 */
	@Override
	public final void doWork() {
		final int power = game.layout.getPower() +1;
		// 未满，则补充。
		if(power < game.layout.getMaxPower()){
			game.layout.setPower(power);
		}else {
			game.layout.setPower(game.layout.getMaxPower());
		}
		// The scale is read again on every tick, so a scale change applies from the next interval.
		setIntervalMs((int) (game.layout.getScale() * 1000));
	}
}
