/*
 * The player's hero is a CombatUnit of type 0 that waits by the castle at the right edge and walks
 * left to fight. Its decide() replaces the parent's and adds status -1 (waiting at home), a return
 * walk when facing is 1, and two timed skills: status 3 charges and launches meteors, and status 4
 * heals. While dead, it disables the visible hero skill buttons.
 */
package com.dranorex.mushroom.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;

public final class HeroUnit extends CombatUnit
{
  public final int idleMode = 0;
  public final int moveMode = 1;
  public int chargeTicks = 0;
  public int healTicks = 0;
  boolean charging = false;
  boolean healing = false;
  /**
   * 0 faces left and walks toward enemies; 1 walks back right to the castle.
   */
  public int facing = 0;

  public HeroUnit(GameView game)
  {
    super(game, 0);
    setX(2048 - ImageAssets.castleFrames[0].getWidth());
    // Status -1 keeps the hero idle at home until seekTarget finds something.
    setStatus(-1);
  }

  @Override
  public final void draw(Canvas canvas, float offsetX, float offsetY, Paint paint)
  {
    canvas.save();
    if (this.facing == 1)
      canvas.scale(-1.0F, 1.0F, getX() + offsetX + getBitmap().getWidth() / 2, getY() + offsetY + getBitmap().getHeight() / 2);
    super.draw(canvas, offsetX, offsetY, paint);
    canvas.restore();
  }

  @Override
  public final void advanceFrame()
  {
    // Once a skill animation reaches frame 2, it alternates between frames 2 and 3 until the
    // status changes.
    if ((this.status == 3) || (this.status == 4))
    {
      if (this.frame == 3)
      {
        this.frame = 2;
        return;
      }
      if (this.frame == 2)
      {
        this.frame = 3;
        return;
      }
    }
    super.advanceFrame();
  }

  @Override
  public final void lateUpdate()
  {
  }

  @Override
  public final void decide()
  {
      // Does not call CombatUnit.decide(), so the boost countdown does not run for the hero.
      switch (this.status)
      {
      case -1:
        if (this.facing == 0)
          seekTarget();
       break;
      case 0:
        if (getState() != 0)
          setState(0);
        switch(this.facing){
          case 0:
        if (!seekTarget())
          setX(getX() - getSpeed());
        break;
        case 1:
          // Stops at the castle position, then turns round and waits as status -1.
          if (getX() >= 2048 - ImageAssets.castleFrames[0].getWidth())
          {
            setX(2048 - ImageAssets.castleFrames[0].getWidth());
            this.facing = 0;
            this.status = -1;
          }
         else
            setX(getX() + getSpeed());
        break;  
    }
        break;
      case 1:
    	  if (getState() != 1)
    	        setState(1);
        if (getDamage() == 0)
        {
          if ((this.game.getEnemyUnits().indexOf(this.target) != -1) && (this.target.getStatus() != 2))
          {
            isInRange(this.target);
            break;
          }
          this.target = null;
          if (this.status != -1)
            this.status = 0;
        }
          break;
      case 2:
        if (getState() != 2)
        {
          setState(2);
          this.game.activity.getSoundManager().playSound(3);
        }
        // Every visible skill button is disabled while the hero is dead.
        for (HeroSkillButton button : this.game.layout.heroSkillButtons)
        {
          if (button.getVisibility() == View.VISIBLE)
            button.setReady(false);
        }
        // Runs on every tick while the hero is dead.
        this.game.layout.refreshHud();
          break;
      case 3:
        if (getState() != 3)
        {
          setState(3);
          this.charging = true;
          this.game.activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[0]);
        }
          break;
      case 4:
        if (getState() != 4)
        {
          setState(4);
          this.healing = true;
          this.game.activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[1]);
        }
          break;
 }
      // The skill counters run outside the switch, so a started skill runs its 30 ticks even if
      // the status changes; meteors launch on tick 15.
      if (this.charging)
        {
          this.chargeTicks += 1;
          if (this.chargeTicks == 15){
        	  new HeroSpawnThread(this).start();
          }
          if (this.chargeTicks >= 30)
          {
            this.chargeTicks = 0;
            this.charging = false;
            if (this.status == 3)
              this.status = 0;
          }
        }
      if (this.healing)
      {
        // Heals bonus/100 per tick using integer division, capped at bonus: a bonus of 1000 gives
        // +10 a tick, up to 300 over 30 ticks.
        int life = getUnitAttr().getLifeValue() + getUnitAttr().getBonusValue() / 100;
        if (life > getUnitAttr().getBonusValue())
          getUnitAttr().setLifeValue(getUnitAttr().getBonusValue());
        else
          getUnitAttr().setLifeValue(life);
        this.healTicks += 1;
        if (this.healTicks >= 30)
        {
          this.healing = false;
          this.healTicks = 0;
          if (this.status == 4)
            this.status = 0;
        }
      }
    }
  
}
