/*
 * Fires a remote unit's shot by adding one Wave bullet of the unit's bullet type to the game, or
 * two when the gun type is 2, sleeping 300 ms after each.
 */
package com.dranorex.mushroom.sprite;

import com.dranorex.mushroom.effect.Wave;

final class ShotThread extends Thread
{
  final CombatUnit unit;

  ShotThread(CombatUnit unit)
  {
    this.unit = unit;
  }

  @Override
  public final void run()
  {
    int i = 2;
    if (this.unit.getUnitAttr().getGunType() != 2)
      i = 1;
    while (i > 0)
    {
      this.unit.game.getBullets().add(new Wave(this.unit.game, this.unit, this.unit.getUnitAttr().getBulletType(), 0));
      i--;
      try
      {
        Thread.sleep(300L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
