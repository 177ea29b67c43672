/*
 * A fighting unit that walks right across the field, finds an enemy sprite or the enemy base, and
 * either strikes in melee or fires shots. decide() runs a per-tick state machine on status: 0
 * walks and seeks, 1 attacks, 2 is dead. advanceFrame() steps the animation and calls attack() on
 * a set frame. draw() renders the sprite, health bar, boost icon and bubble, and refreshes the
 * screen-space bounds that the collision and range tests read. Damage goes to a PlayerSprite's
 * life value or to game.enemyBase's remaining value, depending on the damage flag that
 * seekTarget() sets.
 */
package com.dranorex.mushroom.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;

import java.util.Iterator;
import java.util.Random;

public class CombatUnit extends ActorSprite
{
  /**
   * Ticks left on the attack boost; decide() lowers it by one on each call.
   */
  int boostTimer;
  /**
   * The enemy being struck; it is only consulted when the damage flag is 0.
   */
  PlayerSprite target = null;
  public int unitType;
  /**
   * Indexed by the constructor's type argument to give unitType.
   */
  public int[] unitTypes = { 0, 0, 0, 3, 0, 3, 0, 3, 2, 3, 0, 2, 0 };
  public boolean boosted = false;
  /**
   * Attack value before any boost, so setBoost can restore it.
   */
  int baseAttack = 0;

  public CombatUnit(GameView game, int type)
  {
    super(game, type);
    setBitmap(ImageAssets.playerFrames[getType()][0]);
    setWidth(getBitmap().getWidth());
    setHeight(getBitmap().getHeight());
    // The type argument must lie in 0..12 to index unitTypes.
    this.unitType = this.unitTypes[type];
    setX(0.0F);
    // Puts the bitmap's bottom edge between 391 and 430, which staggers units vertically.
    setY(430 - new Random().nextInt(40) - getBitmap().getHeight());
    getBounds().set(getX(), getY(), getX() + getBitmap().getWidth(), getY() + getBitmap().getHeight());
    addFrames(ImageAssets.playerFrameIndex[type]);
    // Must follow addFrames, because the overridden setState reads this.frames.get(state).
    setState(0);
    copyStateFrom(GameDatabase.getPlayerUnits().get(type));
    // Speed and baseAttack are read after copyStateFrom, from the unit attributes present at that
    // point.
    setSpeed(getUnitAttr().getMoveSpanValue());
    this.baseAttack = getUnitAttr().getAttackValue();
  }

  private void attack()
  {
    if (getUnitAttr().isRemote())
    {
      this.game.activity.getSoundManager().playSound(GameConstants.gunSoundIds[getUnitAttr().getGunType()]);
      // ShotThread adds the bullets on its own thread, one or two of them 300 ms apart.
      new ShotThread(this).start();
    }
    else
    {
      // Flag 0 means seekTarget picked an enemy unit; any other value means the enemy base.
      if (getDamage() == 0)
      {
        // The target is checked again because it may have died or left the enemy list since
        // seekTarget chose it.
        if ((this.game.getEnemyUnits().indexOf(this.target) != -1) && (this.target.getStatus() != 2) && (this.target.getUnitAttr().getLifeValue() > 0))
        {
          int life=0;
          // lane against unit type decides a 15% damage bonus or penalty
          if ((this.target.lane == 0) && (this.unitType == 3))
        	  life = (int)(this.target.getUnitAttr().getLifeValue() - getUnitAttr().getAttackValue()+(getUnitAttr().getAttackValue() * 0.15D)); //抑制
        	else if((this.target.lane == 3) && (this.unitType == 0))
        	{  
        		life = (int)(this.target.getUnitAttr().getLifeValue() - getUnitAttr().getAttackValue()-(getUnitAttr().getAttackValue() * 0.15D));
        	}else if(this.target.lane + 1 == this.unitType){
        		// Branches are tried in order, so lane 0 with unitType 3 takes the bonus above
        		// before reaching this test, while lane 2 with unitType 3 lands here and takes the
        		// penalty.
        		life = (int)(this.target.getUnitAttr().getLifeValue() - getUnitAttr().getAttackValue()-(getUnitAttr().getAttackValue() * 0.15D));
        	}else if(this.target.lane == this.unitType + 1){
        		life = (int)(this.target.getUnitAttr().getLifeValue() - getUnitAttr().getAttackValue()+(getUnitAttr().getAttackValue() * 0.15D));
        	}else
           life = this.target.getUnitAttr().getLifeValue() - getUnitAttr().getAttackValue();
          
          // Life is clamped at 0. For example, attack 100 on life 500 gives 415 with the bonus,
          // 385 with the penalty and 400 otherwise, each truncated to int.
          this.target.getUnitAttr().setLifeValue(life>0?life:0);
          if (!this.target.isFlashing())
            this.target.setFlashing(true);
          
 
          // Status 2 marks the target dead, so seekTarget and decide skip it from then on.
          if (this.target.getUnitAttr().getLifeValue() <= 0)
            this.target.setStatus(2);
        }
      }
      else
      {
        // Base damage is clamped at 0, and frame 1 is shown once nothing remains.
        int remaining = this.game.enemyBase.getRemaining() - getUnitAttr().getAttackValue();
        this.game.enemyBase.setRemaining(remaining > 0 ? remaining : 0);
        if (this.game.enemyBase.getRemaining() <= 0)
          this.game.enemyBase.setFrame(1);
        else if (!this.game.enemyBase.isFlashing())
          this.game.enemyBase.startFlash();
      }
      // Plays on every melee strike, including one where the unit target was no longer valid.
      this.game.activity.getSoundManager().playSound(GameConstants.weaponSoundIds[getUnitAttr().getWeaponsType()]);
    }
  }

  @Override
  public void draw(Canvas canvas, float offsetX, float offsetY, Paint paint)
  {
    super.draw(canvas, offsetX, offsetY, paint);
    // The bonus value serves as the full-life mark here, so the bar is hidden at full life and for
    // dead units.
    if ((getUnitAttr().getLifeValue() < getUnitAttr().getBonusValue()) && (this.status != 2))
    {
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(Color.RED);
      float barX = getX() + offsetX + 30.0F;
      float barY = -8.0F + getY() + offsetY;
      float barWidth = getBounds().width() - 10.0F;
      this.paint.setAlpha(180);
      canvas.drawRoundRect(new RectF(barX, barY, barX + barWidth, 6.0F + barY), 2.0F, 2.0F, this.paint);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(Color.GREEN);
      this.paint.setAlpha(180);
      // The green part is barWidth × life / bonus: bounds 70 wide give a barWidth of 60, and life
      // 30 of 120 draws 15.
      canvas.drawRoundRect(new RectF(barX, barY, barX + barWidth * getUnitAttr().getLifeValue() / getUnitAttr().getBonusValue(), 6.0F + barY), 2.0F, 2.0F, this.paint);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setColor(Color.BLACK);
      this.paint.setStrokeWidth(1.0F);
      this.paint.setAlpha(180);
      canvas.drawRoundRect(new RectF(barX, barY, barX + barWidth, barY + 6.0F), 2.0F, 2.0F, this.paint);
    }
    // The reset drops the bar's style, colour and alpha before the sprite itself is painted.
    this.paint.reset();
    if (isFading())
    {
      this.paint.setAlpha(getAlpha());
      // Alpha falls by 25 per draw; once it reaches 0 or less, the unit leaves the game's unit
      // list and nothing more is drawn.
      setAlpha(getAlpha() - 25);
      if (getAlpha() <= 0)
      {
        this.game.getUnits().remove(this);
        return;
      }
    }

    if (isFlashing())
    {
      // Each flashing draw adds 60, so the fifth draw reaches 300 and switches back to the normal
      // matrix in the same call, giving four tinted draws.
      this.flashTime = (60.0F + this.flashTime);
      this.paint.setColorFilter(new ColorMatrixColorFilter(this.flashMatrix));
    }
    if (this.flashTime >= 300.0F)
    {
      this.flashTime = 0.0F;
      setFlashing(false);
      this.paint.setColorFilter(new ColorMatrixColorFilter(this.normalMatrix));
    }
    // The animation table maps state and frame to an index into this type's bitmaps.
    int index = this.frames.get(this.state)[this.frame];
    setBitmap(ImageAssets.playerFrames[getType()][index]);
    if (getBitmap() != null)
      if (!getBitmap().isRecycled())
      {
        canvas.save();
        // The sprite is drawn at 1.5× about its bottom centre; types 1 and 10 keep their
        // orientation, and all other types are mirrored.
        if ((this.type == 1) || (this.type == 10))
          canvas.scale(1.5F, 1.5F, offsetX + (getX() + getWidth() / 2), offsetY + (getY() + getHeight()));
        else
          canvas.scale(-1.5F, 1.5F, offsetX + (getX() + getWidth() / 2), offsetY + (getY() + getHeight()));
        // The boost icon is centred above the sprite, 5 px clear of its top.
        if (this.boosted)
          canvas.drawBitmap(ImageAssets.bulletImages[7], offsetX + getX() + (getWidth() - ImageAssets.bulletImages[7].getWidth()) / 2, -5.0F + (offsetY + getY() - ImageAssets.bulletImages[7].getHeight()), this.paint);
        canvas.drawBitmap(getBitmap(), offsetX + getX(), offsetY + getY(), this.paint);
        canvas.restore();
        // Bounds map sprite coordinates through the view's zoom about its pivot, giving scale × (x
        // + offsetX) + pivotX × (1 − scale). With scale 0.5, pivotX 400 and x + offsetX 100, left
        // is (100 + 400) × 0.5 = 250. The bounds use the unscaled bitmap size, not the 1.5× drawn
        // size.
        int left = (int)getX() + (int)offsetX + (int)(this.game.pivotX * (1.0F - this.game.getScale()) / this.game.getScale());
        int top = (int)getY() + (int)offsetY + (int)(this.game.pivotY * (1.0F - this.game.getScale()) / this.game.getScale());
        int right = getWidth() + left;
        int bottom = getHeight() + top;
        getBounds().set((int)(left * this.game.getScale()), (int)(top * this.game.getScale()), (int)(right * this.game.getScale()), (int)(bottom * this.game.getScale()));
        // Drawn after restore, so the bubble is neither scaled nor mirrored.
        if (isShowBubble())
          canvas.drawBitmap(ImageAssets.bloodImages[this.bubbleFrame], getX() + getWidth() - 30.0F - ImageAssets.bloodImages[this.bubbleFrame].getWidth() + offsetX, getY() + getHeight() - 40.0F + offsetY, this.paint);
      }
  }

  /**
   * Doubles attack from baseAttack. decide() counts the timer down and ends the boost once it goes
   * below 0, so it lasts ticks + 1 calls.
   */
  public final void setBoost(boolean boosted, int ticks)
  {
    this.boosted = boosted;
    this.boostTimer = ticks;
    if (boosted)
      getUnitAttr().setAttackValue(this.baseAttack * 2);
    else
      getUnitAttr().setAttackValue(this.baseAttack);
  }

  /**
   * Besides giving its answer, a false result puts the unit back to status 0 so that decide()
   * walks on.
   */
  protected final boolean isInRange(PlayerSprite enemy)
  {
    if (!getUnitAttr().isRemote())
    {
      // Melee reach is box overlap with factors of 0.8; remote reach compares the distance between
      // box centres with the attack range.
      if ((enemy.getStatus() != 2) && (collides(enemy.getBounds(), getBounds(), 0.8F, 0.8F)))
        return true;
    }
    else if (enemy.getStatus() != 2)
    {
      float dx = enemy.getBounds().left + enemy.getBounds().width() / 2.0F - (getBounds().left + getBounds().width() / 2.0F);
      float dy = enemy.getBounds().top + enemy.getBounds().height() / 2.0F - (getBounds().top + getBounds().height() / 2.0F);
      if (Math.sqrt(dx * dx + dy * dy) <= getUnitAttr().getAttackRangeValue())
        return true;
    }
    this.status = 0;
    return false;
  }

  @Override
  public final void setState(int state)
  {
    super.setState(state);
    // Counts the row's non-zero entries, and entry 0 of state 0 always counts too: row {0,3,4,0}
    // gives 2 for state 1 and 3 for state 0. advanceFrame cycles through positions 0 to frameCount
    // − 1 only.
    setFrameCount(0);
    for (int i = 0; ; i++)
    {
      if (i >= this.frames.get(state).length)
        return;
      if ((ImageAssets.playerFrameIndex[getType()][state][i] != 0) || ((state == 0) && (i == 0)))
        setFrameCount(1 + getFrameCount());
    }
  }

  @Override
  public void advanceFrame()
  {
    // A dead unit stops on its last frame and starts fading instead of looping.
    if ((this.frame == -1 + getFrameCount()) && (this.status == 2))
    {
      startFading();
    }
    else
    {
      super.advanceFrame();
      if (getFrameCount() > 1)
        this.frame = ((1 + this.frame) % getFrameCount());
      else
        this.frame = 0;
      // Melee units strike on the last frame of the attack row and remote units fire on frame 2;
      // with frameCount 4, a melee hit lands each time frame becomes 3.
      if (this.status == 1)
      {
        if ((!getUnitAttr().isRemote()) && (this.frame == -1 + getFrameCount()))
          attack();
        if ((getUnitAttr().isRemote()) && (this.frame == 2))
          attack();
      }
    }
  }

  @Override
  public void lateUpdate()
  {
  }

  /**
   * Enemy units are tried before the base, and the first one in reach wins, setting status 1 and
   * the damage flag (0 for a unit, 1 for the base).
   */
  protected final boolean seekTarget()
  {
    if (!getUnitAttr().isRemote())
    {
      Iterator<PlayerSprite> it = this.game.getEnemyUnits().iterator();
      while (it.hasNext())
      {
        PlayerSprite enemy = it.next();
        if ((enemy.getStatus() == 2) || (!collides(enemy.getBounds(), getBounds(), 0.8F, 0.8F)))
          continue;
        this.target = enemy;
        this.status = 1;
        setDamage(0);
        return true;
      }
      if (collides(this.game.enemyBase.getBounds(), getBounds(), 0.8F, 0.8F))
      {
        this.status = 1;
        setDamage(1);
        return true;
      }
      return false;
    }
    // Remote units measure centre-to-centre distance against the attack range.
    for (PlayerSprite enemy : this.game.getEnemyUnits())
        {
          if (enemy.getStatus() == 2){
        	continue;
          }
          float dx = (enemy.getBounds().left + enemy.getBounds().width() / 2.0F) - (getBounds().left + getBounds().width() / 2.0F);
          float dy = (enemy.getBounds().top + enemy.getBounds().height() / 2.0F) - (getBounds().top + getBounds().height() / 2.0F);
          if (Math.sqrt(dx * dx + dy * dy) <= getUnitAttr().getAttackRangeValue())
          {
            this.target = enemy;
            this.status = 1;
            setDamage(0);
            return true;
          }
        }
        float dx = (this.game.enemyBase.getBounds().left + this.game.enemyBase.getBounds().width() / 2.0F) - (getBounds().left + getBounds().width() / 2.0F);
        float dy = (this.game.enemyBase.getBounds().top + this.game.enemyBase.getBounds().height() / 2.0F) - (getBounds().top + getBounds().height() / 2.0F);
        if (Math.sqrt(dx * dx + dy * dy) <= getUnitAttr().getAttackRangeValue())
        {
          this.status = 1;
          setDamage(1);
          return true;
        }
    return false;
  }

  @Override
  public void decide()
  {
    // The boost countdown runs before the status switch.
    if (this.boosted)
    {
      this.boostTimer -= 1;
      if (this.boostTimer < 0)
        setBoost(false, 0);
    }
    switch (this.status)
    {
    case 0:
      if (getState() != 0)
        setState(0);
      if (!seekTarget())
      {
        // With nothing in reach, the unit advances by its speed and is dropped once x reaches
        // 2048.
        setX(getX() + getSpeed());
        if (getX() >= 2048)
          this.game.getUnits().remove(this);
      }
      
      break;
    case 1:

      if (getState() != 1)
        setState(1);
      // Base attacks (flag 1) stay at status 1 here; only unit targets are checked again.
      if (getDamage() == 0)
      {
        if ((this.game.getEnemyUnits().indexOf(this.target) != -1) && (this.target.getStatus() != 2))
        {
          // The result is ignored, because isInRange itself resets status to 0 when the target is
          // out of reach.
          isInRange(this.target);
          break;
        }
        this.target = null;
        this.status = 0;
      }

         break;
    case 2:
      if (getState() != 2)
      {
        setState(2);
        // Sound 3 plays only on the tick when the death state is first set.
        this.game.activity.getSoundManager().playSound(3);
      }
      setAttacking(false);
      break;
    }

  }

  /**
   * Steps the bubble through bloodImages once; after the last image it rewinds to 0 and calls
   * setAttacking(false).
   */
  public final void advanceIcon()
  {
    if (isShowBubble())
    {
      if (this.bubbleFrame == -1 + ImageAssets.bloodImages.length)
      {
        this.bubbleFrame = 0;
        setAttacking(false);
        return;
      }
      this.bubbleFrame = ((1 + this.bubbleFrame) % ImageAssets.bloodImages.length);
    }
  }
}
