package com.dranorex.mushroom.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.data.UnitAttr;
import com.dranorex.mushroom.ui.GameView;

/**
 * Base for the game's animated units. Holds the status, fade, flash and damage state, plus a
 * per-sprite copy of the unit's stats.
 */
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
     * 4x5 color matrix that doubles each RGB channel, adds 2 and keeps alpha. It brightens a
     * sprite while it flashes after a hit.
     */
    public static final float[] flashMatrix = new float[]{
            2, 0, 0, 0, 2,
            0, 2, 0, 0, 2,
            0, 0, 2, 0, 2,
            0, 0, 0, 1, 0};

    /**
     * Identity matrix; it restores normal colors when a flash ends.
     */
    public static final float[] normalMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    protected UnitAttr state2;

    public ActorSprite(final GameView game,int type) {
        this.game = game;
        this.type = type;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

	public final UnitAttr getState2() {
        return state2;
    }

    /**
     * A status change always restarts the animation at frame 0, so the new status never resumes
     * mid-sequence.
     */
    public final void setStatus(int status) {
        this.status = status;
        frame = 0;
    }

    public void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {

    }

    /**
     * Builds a fresh UnitAttr, so life lost by this sprite is written only to its own copy.
     */
    public final void copyStateFrom(UnitAttr source) {
        state2 = new UnitAttr();
        state2.setType(source.getType());
        state2.setName(source.getName());
        state2.setLifeValue(source.getLifeValue());
        // The bonus value is set to the starting life. The health bar in PlayerSprite uses it as
        // the full bar and shows only while life is below it.
        state2.setBonusValue(source.getLifeValue());
        state2.setAttackValue(source.getAttackValue());
        state2.setMoveSpanValue(source.getMoveSpanValue());
        state2.setRemote(source.isRemote());
        state2.setAttackRangeValue(source
                .getAttackRangeValue());
        state2.setSort(source.getSort());
        state2.setBulletType(source.getBulletType());
        state2.setBulletX(source.getBulletX());
        state2.setBulletY(source.getBulletY());
        state2.setWeaponsType(source.getWeaponsType());
        state2.setGunType(source.getGunType());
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
     * The bubble is shown exactly while the attacking flag is set.
     */
    public final boolean isShowBubble() {
        return attacking;
    }
}
