/*
 * Drives one enemy-side actor. It enters at x 2048 on a slightly random ground line, walks left by
 * its move speed, and stops to fight the first living CombatUnit it touches or reaches in range,
 * or else the player base. decide, called by SpriteMoveThread every 60 ms, moves it between status
 * 0 (walking), 1 (attacking) and 2 (dying). advanceFrame, called by SpriteFrameThread every 160
 * ms, steps the animation and calls applyAttack on the strike frame. draw renders the health bar,
 * fade-out, hit flash and attack bubble.
 */
package com.dranorex.mushroom.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.effect.Pellet;
import com.dranorex.mushroom.ui.GameView;

import java.util.Random;

public final class PlayerSprite extends ActorSprite {

    /**
     * Taken from lanes by type in the constructor; area attacks compare it with a unit's unitType
     * to scale damage.
     */
    public int lane;

    /**
     * Set by lateUpdate and cleared by tickSummon after five calls; while it is set, area attacks
     * take off another 15% of the attack.
     */
    public boolean summoning;

    /**
     * Lane for each unit type; entries the initializer skips, such as 0, 5 and 11, stay 0.
     */
    public int[] lanes = new int[30];

    int summonCountdown = 5;

    {
        lanes[1] = 1;
        lanes[2] = 2;
        lanes[3] = 3;
        lanes[4] = 1;
        lanes[6] = 3;
        lanes[7] = 2;
        lanes[8] = 2;
        lanes[9] = 3;
        lanes[10] = 2;
        lanes[12] = 2;
        lanes[13] = 2;
        lanes[15] = 2;
        lanes[16] = 3;
        lanes[17] = 2;
        lanes[19] = 2;
        lanes[20] = 2;
        lanes[23] = 1;
        lanes[24] = 1;
        lanes[26] = 2;
        lanes[27] = 2;
        lanes[28] = 2;
        lanes[29] = 2;
    }

    /**
     * The unit being fought when damage is 0; decide sets it and clears it when that unit dies or
     * leaves the list.
     */
    CombatUnit target = null;

    public PlayerSprite(GameView game, int type) {
        super(game, type);
        // The type indexes enemyFrames, enemyFrameIndex, lanes and the database's enemy list, so
        // it must be valid for each of them, and lanes holds 30.
        setBitmap(ImageAssets.enemyFrames[getType()][0]);
        setWidth(getBitmap().getWidth());
        setHeight(getBitmap().getHeight());

        lane = lanes[type];
        setX(2048);
        // The bottom edge lands between 391 and 430, since nextInt(40) gives 0 to 39.
        setY(430 - new Random().nextInt(40) - getBitmap().getHeight());
        getBounds().set(getX(), getY(), getX() + getBitmap().getWidth(), getY() + getBitmap().getHeight());
        addFrames(ImageAssets.enemyFrameIndex[type]);
        setState(0);
        // This must run before setSpeed, which reads the copied move span.
        copyStateFrom(GameDatabase.getEnemyUnits().get(type));
        // damage works as a target flag: 0 strikes units and any other value strikes the gate.
        setSpeed(getUnitAttr().getMoveSpanValue());
    }

    /**
     * Applies one blow, chosen by sort: sort 3 strikes every unit within 200 px or the gate and
     * then removes itself; sort 1 plays a gun sound and leaves the damage to the shots
     * AttackThread fires; any other sort hits only the current target or the gate.
     */
    private void applyAttack() {
        if (getUnitAttr().getSort() == 3) {
            if (getDamage() == 0) {
                game.activity.getSoundManager().playSound(GameConstants.weaponSoundIds[getUnitAttr().getWeaponsType()]);
                // Status is not checked here, so a unit that is already dying is also hit when its
                // bounds centre is within 200 px of this one's.
                for (CombatUnit unit : game.getUnits()) {
                    float mX = unit.getBounds().left + (unit.getBounds().width() / 2);
                    float mY = unit.getBounds().top + (unit.getBounds().height() / 2);
                    float eX = this.getBounds().left + (this.getBounds().width() / 2);
                    float eY = this.getBounds().top + (this.getBounds().height() / 2);
                    double distant = Math.sqrt((((eX - mX) * (eX - mX)) + ((eY - mY) * (eY - mY))));
                    if (distant <= 200) {

                        // lane advantage adds or removes 15% of the attack
                        int lifeValue = unit.getUnitAttr().getLifeValue();
                        // Example with attack 100 and life 500: lane 1 against unitType 2 gives
                        // 500 - 100 + 15 = 415, lane 2 against unitType 1 gives 500 - 100 - 15 =
                        // 385, and lane 0 against unitType 3 also gives 385.
                        if (lane == 0 && unit.unitType == 3) {
                            lifeValue = (int) (lifeValue - getUnitAttr().getAttackValue() - (getUnitAttr().getAttackValue()) * 0.15);
                        } else if (lane == 3 && unit.unitType == 0) {
                            lifeValue = (int) (lifeValue - getUnitAttr().getAttackValue() + (getUnitAttr().getAttackValue()) * 0.15);
                        } else if (lane + 1 == unit.unitType) {
                            lifeValue = (int) (lifeValue - getUnitAttr().getAttackValue() + (getUnitAttr().getAttackValue()) * 0.15);
                        } else if (lane == unit.unitType + 1) {
                            lifeValue = (int) (lifeValue - getUnitAttr().getAttackValue() - (getUnitAttr().getAttackValue()) * 0.15);
                        } else {
                            lifeValue = lifeValue - getUnitAttr().getAttackValue();
                        }
                        System.out.println("AAAA: "+ summoning);
                        // Summoning removes a further 15% of the attack, so 415 becomes 400; the
                        // int cast truncates toward zero.
                        if (summoning) {
                            lifeValue =  (int) (lifeValue - getUnitAttr().getAttackValue() * 0.15);
                        }
                        // Life is clamped at 0, and a unit left at 0 is switched to status 2.
                        unit.getUnitAttr().setLifeValue(lifeValue > 0 ? lifeValue : 0);
                        if (!unit.isFlashing()) unit.setFlashing(true);
                        if (unit.getUnitAttr().getLifeValue() <= 0) {
                            unit.setStatus(2);
                        }
                    }
                }
            } else {
                // Against the gate, the base loses the full attack value, clamped at 0; at 0 it
                // shows frame 1, otherwise it flashes.
                int cityremaining = game.playerBase.getRemaining() - getUnitAttr().getAttackValue();
                game.playerBase.setRemaining(cityremaining > 0 ? cityremaining : 0);
                if (game.playerBase.getRemaining() <= 0) {
                    game.playerBase.setFrame(1);
                } else {
                    if (!game.playerBase.isFlashing()) game.playerBase.startFlash();
                }
            }
            // A sort 3 actor removes itself after one blow, whether it hit units or the gate.
            game.getEnemyUnits().remove(this);
        } else if (getUnitAttr().getSort() == 1) {
            game.activity.getSoundManager().playSound(GameConstants.gunSoundIds[getUnitAttr().getGunType()]);
            // For sort 1, damage comes from the Wave shots the thread adds.
            new AttackThread(this).start();
        } else {
            game.activity.getSoundManager().playSound(GameConstants.weaponSoundIds[getUnitAttr().getWeaponsType()]);
            if (getDamage() == 0) {
                // The target is hit only if it is still in the unit list, is not dying and has
                // life left.
                if (game.getUnits().indexOf(target) != -1) {
                    if (target.getStatus() != 2 && target.getUnitAttr().getLifeValue() > 0) {
                        int lifeValue = target.getUnitAttr().getLifeValue() - getUnitAttr().getAttackValue();
                        target.getUnitAttr().setLifeValue(lifeValue > 0 ? lifeValue : 0);
                        if (!target.isFlashing()) target.setFlashing(true);
                        if (target.getUnitAttr().getLifeValue() <= 0) {
                            target.setStatus(2);
                        }
                    }
                }
            } else {
                int cityremaining = game.playerBase.getRemaining() - getUnitAttr().getAttackValue();
                game.playerBase.setRemaining(cityremaining > 0 ? cityremaining : 0);
                if (game.playerBase.getRemaining() <= 0) {
                    game.playerBase.setFrame(1);
                } else {
                    if (!game.playerBase.isFlashing()) game.playerBase.startFlash();
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
        // The base draw paints nothing, so all drawing follows here.
        super.draw(canvas, offsetX, offsetY, paint);
        // The health bar appears only once the actor is damaged and while it is not dying; the
        // bonus value is the starting life.
        if (getUnitAttr().getLifeValue() < getUnitAttr().getBonusValue() && status != 2) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.RED);
            float hrX = getX() + offsetX + 10;
            float hrY = getY() - 15 + offsetY;
            // Example: bounds 130 wide give a 100 px bar, and life 50 out of 200 fills 25 px of
            // green over the red.
            float barWidth = getBounds().width() - 30;
            this.paint.setAlpha(180);
            canvas.drawRoundRect(new RectF(hrX, hrY, hrX + barWidth, hrY + 6), 2, 2, this.paint);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(Color.GREEN);
            this.paint.setAlpha(180);
            canvas.drawRoundRect(new RectF(hrX, hrY, hrX + ((getUnitAttr().getLifeValue() * barWidth) / getUnitAttr().getBonusValue()), hrY + 6), 2, 2, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(Color.BLACK);
            this.paint.setStrokeWidth(1);
            this.paint.setAlpha(180);
            canvas.drawRoundRect(new RectF(hrX, hrY, hrX + barWidth, hrY + 6), 2, 2, this.paint);
        }
        // Resets the shared paint after the bar so its style and colour do not carry into the
        // sprite.
        this.paint.reset();
        if (isFading()) {
            // The alpha used for drawing then drops by 25: the first ten draws use 255 down to 30,
            // and the eleventh sets the alpha to -20 and removes the actor instead of drawing it.
            this.paint.setAlpha(getAlpha());
            setAlpha(getAlpha() - 25);
            if (getAlpha() <= 0) {
                game.getEnemyUnits().remove(this);
                return;
            }
        }
        // Same flash timing as the gate: 60 is added per draw until 300 resets it.
        if (isFlashing()) {
            flashTime += 60;
            this.paint.setColorFilter(new ColorMatrixColorFilter(flashMatrix));
        }
        if (flashTime >= 300) {
            flashTime = 0;
            setFlashing(false);
            this.paint.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
        }
        // frames.get(state)[frame] gives the image index for the current state and frame.
        int index = frames.get(state)[frame];
        setBitmap(ImageAssets.enemyFrames[getType()][index]);
        // When the bitmap is null or recycled, nothing is drawn and the bounds are not refreshed.
        if (getBitmap() != null && !getBitmap().isRecycled()) {
            canvas.save();
            // Listed types are drawn at 1.5x with their natural facing, and all others are
            // mirrored; both are scaled about the bottom centre.
            if (type == 1 || type == 3 || type == 4 || type == 6 || type == 7 || type == 9
                    || type == 13 || type == 14 || type == 19 || type == 21 || type == 23
                    || type == 24 || type == 26 || type == 27 || type == 22) {
                canvas.scale(1.5f, 1.5f, getX() + getWidth() / 2 + offsetX, getY() + getHeight() + offsetY);
            } else {
                canvas.scale(-1.5f, 1.5f, getX() + getWidth() / 2 + offsetX, getY() + getHeight() + offsetY);
            }
            // Dying frames past index 8 get a second scale on top of the first, which flips the
            // facing back and enlarges the image again.
            if (getStatus() == 2 && index > 8) {
                canvas.scale(-1.5f, 1.5f, getX() + getWidth() / 2 + offsetX, getY() + getHeight() + offsetY);

            }
            canvas.drawBitmap(getBitmap(), getX() + offsetX, getY() + offsetY, this.paint);
            canvas.restore();
            // Same screen-space conversion as GateSprite, so the bounds that collides uses line up
            // with the other sprites.
            final int drawX = (int) getX() + (int) offsetX + (int) (game.pivotX * (1 - game.getScale()) / game.getScale());
            final int drawY = (int) getY() + (int) offsetY + (int) (game.pivotY * (1 - game.getScale()) / game.getScale());
            final int right = drawX + getWidth();
            final int bottom = drawY + getHeight();
            getBounds().set((int) (drawX * game.getScale()), (int) (drawY * game.getScale()),
                    (int) (right * game.getScale()), (int) (bottom * game.getScale()));
            // The bubble sits 30 px in from the left and 40 px above the bottom, mirrored about
            // its own centre.
            if (isShowBubble()) {
                canvas.save();
                canvas.scale(-1, 1, getX() + 30 + offsetX + (ImageAssets.bloodImages[bubbleFrame].getWidth() / 2), getY() + getHeight() - 40 + offsetY + (ImageAssets.bloodImages[bubbleFrame].getHeight() / 2));
                canvas.drawBitmap(ImageAssets.bloodImages[bubbleFrame], getX() + 30 + offsetX, getY() + getHeight() - 40 + offsetY, this.paint);
                canvas.restore();
            }
        }
    }

    @Override
    public final void setState(int state) {
        super.setState(state);
        setFrameCount(0);
        for (int i = 0; i < frames.get(state).length; i++) {
            if (ImageAssets.enemyFrameIndex[getType()][state][i] != 0 || (state == 0 && i == 0)) {
                setFrameCount(getFrameCount() + 1);

            }
        }
    }

    @Override
    public final void advanceFrame() {
        // A dying actor stops on its last frame and starts fading instead of looping.
        if (frame == getFrameCount() - 1 && status == 2) {
            startFading();
        } else {
            super.advanceFrame();
            // frame wraps to 0 after the last frame; with one frame or none it stays at 0.
            if (getFrameCount() > 1) {
                frame = (frame + 1) % getFrameCount();
            } else {
                frame = 0;
            }
            if (status == 1) {
                // Most sorts land the blow on the last attack frame, but sort 1 fires on frame 2,
                // so its attack row needs at least three counted frames to fire.
                if (getUnitAttr().getSort() != 1 && frame == getFrameCount() - 1) {
                    applyAttack();
                } else if (getUnitAttr().getSort() == 1) {
                    if (frame == 2) {
                        applyAttack();
                    }
                }
            }
        }
    }

    @Override
    public final void lateUpdate() {
        // Only types 3, 6, 9 and 16 summon, and each call has a 1 in 10 chance, taken when
        // nextInt(10) returns 1.
        if (type == 3 || type == 6 || type == 16 || type == 9) {
            int coin = new Random().nextInt(10);
            if (coin == 1) {
                summoning = true;
                // Adds ten pellets from the actor's position, one for each index 1 to 11 except 6,
                // then posts a task that shows this type's tip on the layout thread.
                for (int i = 0; i < 12; i++) {
                    if (i == 0 || i == 6) continue;
                    game.getPellets().add(new Pellet(game, i, getX(), getY()));
                }
                game.layout.handler.post(new StageCallTask(this));
            }
        }
    }

    /**
     * Counts down while summoning; after five calls summoning clears and the counter goes back to
     * 5.
     */
    public final void tickSummon() {
        if (summoning) {
            summonCountdown--;
            if (summonCountdown <= 0) {
                summoning = false;
                summonCountdown = 5;
            }
        }
    }

    @Override
    public final void decide() {
        switch (status) {
            case 0:
                // While walking, the walk animation is made to run before the actor looks for
                // something to attack.
                if (getState() != 0) {
                    setState(0);
                }
                boolean isTargetMatch = false;
                // Melee sorts need overlapping bounds via collides with 0.8 factors; units are
                // tried before the gate, and the first living unit in list order wins.
                if (getUnitAttr().getSort() != 1) {
                    for (CombatUnit unit : game.getUnits()) {
                        if (unit.getStatus() != 2 && collides(unit.getBounds(), this.getBounds(), 0.8f, 0.8f)) {
                            this.target = unit;
                            status = 1;
                            setDamage(0);
                            isTargetMatch = true;
                            break;
                        }
                    }
                    if (!isTargetMatch) {
                        if (collides(game.playerBase.getBounds(), this.getBounds(), 0.8f, 0.8f)) {
                            status = 1;
                            setDamage(1);
                            isTargetMatch = true;
                            // This break leaves the switch, so an actor that has found the gate
                            // does not move this tick.
                            break;
                        }
                    }
                } else {
                    // Sort 1 uses the distance between bounds centres against its attack range
                    // instead of overlap.
                    for (CombatUnit unit : game.getUnits()) {
                        if (unit.getStatus() != 2) {
                            float mX = unit.getBounds().left + (unit.getBounds().width() / 2);
                            float mY = unit.getBounds().top + (unit.getBounds().height() / 2);
                            float eX = this.getBounds().left + (this.getBounds().width() / 2);
                            float eY = this.getBounds().top + (this.getBounds().height() / 2);
                            double distant = Math.sqrt((((eX - mX) * (eX - mX)) + ((eY - mY) * (eY - mY))));
                            if (distant <= getUnitAttr().getAttackRangeValue()) {
                                this.target = unit;
                                status = 1;
                                setDamage(0);
                                isTargetMatch = true;
                                break;
                            }
                        }
                    }
                    if (!isTargetMatch) {
                        float mX = game.playerBase.getBounds().left + (game.playerBase.getBounds().width() / 2);
                        float mY = game.playerBase.getBounds().top + (game.playerBase.getBounds().height() / 2);
                        float eX = this.getBounds().left + (this.getBounds().width() / 2);
                        float eY = this.getBounds().top + (this.getBounds().height() / 2);
                        double distant = Math.sqrt((((eX - mX) * (eX - mX)) + ((eY - mY) * (eY - mY))));
                        if (distant <= getUnitAttr().getAttackRangeValue()) {
                            status = 1;
                            setDamage(1);
                            isTargetMatch = true;
                            break;
                        }
                    }
                }
                // With no target, the actor moves left by its speed and is removed once x reaches
                // 0 or less.
                if (!isTargetMatch) {
                    this.setX(getX() - getSpeed());
                    if (this.getX() <= 0) {
                        game.getEnemyUnits().remove(this);
                    }
                }
                break;
            case 1:
                if (getState() != 1) {
                    setState(1);

                }
                // Only unit targets are rechecked; an actor attacking the gate stays in status 1.
                if (getDamage() == 0) {
                    // The actor goes back to walking if the target left the list, died, or is no
                    // longer in contact or range.
                    if (game.getUnits().indexOf(target) != -1) {
                        if (target.getStatus() == 2) {
                            target = null;
                            status = 0;
                        } else {
                            if (getUnitAttr().getSort() != 1) {
                                if (target.getStatus() != 2 && collides(target.getBounds(), this.getBounds(), 0.8f, 0.8f)) {
                                } else {
                                    status = 0;
                                }
                            } else {
                                if (target.getStatus() == 2) {
                                    status = 0;
                                } else {
                                    float mX = target.getBounds().left + (target.getBounds().width() / 2);
                                    float mY = target.getBounds().top + (target.getBounds().height() / 2);
                                    float eX = this.getBounds().left + (this.getBounds().width() / 2);
                                    float eY = this.getBounds().top + (this.getBounds().height() / 2);
                                    double distant = Math.sqrt((((eX - mX) * (eX - mX)) + ((eY - mY) * (eY - mY))));
                                    if (distant <= getUnitAttr().getAttackRangeValue()) {

                                    } else {
                                        status = 0;
                                    }
                                }
                            }
                        }
                    } else {
                        target = null;
                        status = 0;
                    }
                }
                break;
            case 2:
                // A sort 3 actor in status 2 is set back to status 1 with frame 0 instead of
                // playing a death animation.
                if (getUnitAttr().getSort() == 3) {
                    setStatus(1);
                } else {
                    if (getState() != 2) {
                        // State 2 is entered only once, so the death sound plays only on that
                        // change.
                        setState(2);
                        game.activity.getSoundManager().playSound(3);
                        // The reward applies only in level 9 to the stage's boss sort. It
                        // runs on the layout handler.
                        if(game.activity.getSelectedMode()==9&&game.stageData.getBossSort()==getUnitAttr().getType()){
                            game.layout.handler.post(new RewardTask(this));
                        }
                    }
                    // Clears the bubble while dying.
                    setAttacking(false);
                }
                break;
        }
    }

    /**
     * Steps the blood bubble one image per call while attacking; after the last image it returns
     * to 0 and clears attacking, so each attack shows one pass.
     */
    public final void advanceBubble() {
        if (isShowBubble()) {
            if (bubbleFrame == ImageAssets.bloodImages.length - 1) {
                bubbleFrame = 0;
                setAttacking(false);
            } else {
                bubbleFrame = (bubbleFrame + 1) % ImageAssets.bloodImages.length;
            }
        }
    }

}
