/*
 * Counts elapsed match time as minutes and seconds, with one doWork call per 1000 ms interval.
 */
package com.dranorex.mushroom.ui;

import com.velrovo.control.system.LoopThread;

/**
 * 游戏计时线程
 */
public final class GameTimeThread extends LoopThread {
  GameView gameView;

  public boolean running = false;
  public boolean active;

  int interval = 1000;
  public int minutes = 0;
  public int seconds = 0;

  // 构造函
  public GameTimeThread(GameView gameView) {
    super.setName("==GameTimeThread");
    this.gameView = gameView;
    running = true;
    active = true;
    setIntervalMs(interval);
  }

  @Override
  public final void doWork() {
    // The tick after 59 seconds resets seconds to 0 and adds a minute, so 1:59 becomes 2:00.
    seconds++;
    if (seconds >= 60) {
      seconds = 0;
      minutes += 1;
    }
  }
}
