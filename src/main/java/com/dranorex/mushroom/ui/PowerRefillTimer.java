package com.dranorex.mushroom.ui;

import com.velrovo.control.system.LoopThread;

public final class PowerRefillTimer extends LoopThread {
	GameView game;

	public PowerRefillTimer(GameView gameView) {
		super();
		setName("==AddPowerThread");
		game = gameView;
		// The refill interval is in seconds. For example, 1.5 gives one point every 1500 ms.
		setIntervalMs((int) (gameView.layout.getRefillInterval() * 1000));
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
		// The interval is read again on every tick, so a change applies from the next interval.
		setIntervalMs((int) (game.layout.getRefillInterval() * 1000));
	}
}
