/*
 * A loop thread that, with its interval set to 8000 ms, calls lateUpdate() on each enemy unit of
 * the game in every doWork() pass; its constructor also prints a line to standard output.
 */
package com.dranorex.mushroom.sprite;

import com.velrovo.control.system.LoopThread;
import com.dranorex.mushroom.ui.GameView;

public final class TickThread extends LoopThread
{
    
  GameView game;
  
  public TickThread(GameView game)
  {
    setName("UseSikllThread");
    this.game = game;
    setIntervalMs(8000);
    System.out.println("执行线程1");
  }

  @Override
  public final void doWork()
  {
      for (PlayerSprite enemy : this.game.getEnemyUnits())
      {
        enemy.lateUpdate();
      } 
  }
}
