/*
 * A loop thread that, with its interval set to 1000 ms, calls tickSummon() on each enemy unit of
 * the game in every doWork() pass.
 */
package com.dranorex.mushroom.sprite;

import com.velrovo.control.system.LoopThread;
import com.dranorex.mushroom.ui.GameView;

public final class SeekThread extends LoopThread
{
    
  GameView game;
  
  public SeekThread(GameView game)
  {
    setName("UseSikllThread");
    this.game = game;
    setIntervalMs(1000);
  }

  @Override
  public final void doWork()
  {
      for (PlayerSprite enemy : this.game.getEnemyUnits())
      {
        enemy.tickSummon();
      } 
  }
}
