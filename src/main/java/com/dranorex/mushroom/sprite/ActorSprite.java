/*
 * Holds the shared state of an animated combat actor on top of BaseSprite: the GameView it belongs
 * to, an anti-aliased Paint, a type index, a status value, fade alpha, a hit flash flag and timer,
 * a damage value, and an attacking flag that drives a bubble animation. Subclasses read and change
 * these fields in their own draw and per-tick logic, because the base draw here paints nothing.
 * copyStateFrom fills the UnitAttr with a new instance, so each actor gets its own attribute
 * object.
 */
package com.dranorex.mushroom.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.data.UnitAttr;
import com.dranorex.mushroom.ui.GameView;

public abstract class ActorSprite extends BaseSprite {

    protected GameView game;

    protected Paint paint;

    protected int type;

    protected int status = 0;

    protected boolean fading = false;

    protected int alpha = 255;

    protected boolean flashing = false;

    protected float flashTime = 0;

    protected int damage = 0;

    protected boolean attacking = false;

    protected int bubbleFrame = 0;

    /**
     * Android ColorMatrix in 4x5 row order: each colour channel is doubled and offset by 2 while
     * alpha is kept, which brightens the bitmap while a hit flash runs.
     */
    public static final float[] flashMatrix = new float[]{
            2, 0, 0, 0, 2,
            0, 2, 0, 0, 2,
            0, 0, 2, 0, 2,
            0, 0, 0, 1, 0};

    /**
     * Identity colour matrix, used to put the paint back to normal colours when a flash ends.
     */
    public static final float[] normalMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    protected UnitAttr unitAttr;

    public ActorSprite(final GameView game,int type) {
        this.game = game;
        this.type = type;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

	public final UnitAttr getUnitAttr() {
        return unitAttr;
    }

    /**
     * Resetting frame makes the new status start from its first animation frame.
     */
    public final void setStatus(int status) {
        this.status = status;
        frame = 0;
    }

    public void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {

    }

    /**
     * Builds a fresh UnitAttr, so this actor's lost life and other changes stay off the source
     * record.
     */
    public final void copyStateFrom(UnitAttr source) {
        unitAttr = new UnitAttr();
        unitAttr.setType(source.getType());
        unitAttr.setName(source.getName());
        unitAttr.setLifeValue(source.getLifeValue());
        // Bonus value is set from the starting life, so it holds the full life that health bars
        // compare against.
        unitAttr.setBonusValue(source.getLifeValue());
        unitAttr.setAttackValue(source.getAttackValue());
        unitAttr.setMoveSpanValue(source.getMoveSpanValue());
        unitAttr.setRemote(source.isRemote());
        unitAttr.setAttackRangeValue(source
                .getAttackRangeValue());
        unitAttr.setSort(source.getSort());
        unitAttr.setBulletType(source.getBulletType());
        unitAttr.setBulletX(source.getBulletX());
        unitAttr.setBulletY(source.getBulletY());
        unitAttr.setWeaponsType(source.getWeaponsType());
        unitAttr.setGunType(source.getGunType());
    }

    public final void setFlashing(boolean flashing) {
        this.flashing = flashing;
    }

    public final int getType() {
        return type;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setAttacking(boolean attacking) {
        this.attacking = attacking;
    }

    public final int getStatus() {
        return status;
    }

    public final void setDamage(int damage) {
        this.damage = damage;
    }

    public final boolean isFading() {
        return fading;
    }

    public final void startFading() {
        fading = true;
    }

    public final int getAlpha() {
        return alpha;
    }

    public final boolean isFlashing() {
        return flashing;
    }

    public final int getDamage() {
        return damage;
    }

    /**
     * The bubble shows for as long as the attacking flag is set.
     */
    public final boolean isShowBubble() {
        return attacking;
    }
}
