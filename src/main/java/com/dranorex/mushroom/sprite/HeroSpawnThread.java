/*
 * Adds eight meteors to the hero's game, indexed 7 down to 0, pausing 240 ms after each one; an
 * interrupt is logged and the loop carries on.
 */
package com.dranorex.mushroom.sprite;

import com.dranorex.mushroom.effect.Meteor;

final class HeroSpawnThread extends Thread
{
  final HeroUnit hero;
  int spawnsLeft = 7;

  HeroSpawnThread(HeroUnit hero)
  {
    this.hero = hero;
  }

  @Override
  public final void run()
  {
    while (true)
    {
      if (this.spawnsLeft < 0)
        return;
      this.hero.game.getMeteors().add(new Meteor(this.hero.game, this.spawnsLeft));
      this.spawnsLeft -= 1;
      try
      {
        Thread.sleep(240L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
