package com.dranorex.mushroom.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.sprite.ActorSprite;
import com.dranorex.mushroom.sprite.BaseSprite;
import com.dranorex.mushroom.sprite.CombatUnit;
import com.dranorex.mushroom.sprite.PlayerSprite;
import com.dranorex.mushroom.ui.GameView;

import java.util.Iterator;

/**
 * Handles a shot fired by an ActorSprite that moves 20 px horizontally per update. Direction 0
 * travels right into enemy units, and direction 1 travels left into the player's units. The
 * constructor fixes damage, spawn point and maximum travel from the shooter's attributes. update
 * moves the shot, hits at most one live unit on the opposing side, falls back to the opposing base
 * when no unit is hit, and removes the shot from the bullet list on a hit or once past range. draw
 * stores the screen-space bounds that these collision tests read.
 */
public final class Wave extends BaseSprite {

	private GameView game;
	/**
	 * This holds the bulletType argument, which picks the image in bulletImages and never changes
	 * afterwards.
	 */
	private int frameIndex = 0;
	private int direction = 0;
	private int damage;
	private float posX;
	private float posY;
	private float startX;
	private float startY;
	private float range = 0;

	public Wave(GameView game, ActorSprite shooter, int bulletType, int direction) {
		this.game = game;
		this.frameIndex = bulletType;
		this.direction = direction;

		damage = shooter.getUnitAttr().getAttackValue();
		// Gun type 2 halves the damage with integer division, so 15 becomes 7.
		if (shooter.getUnitAttr().getGunType() == 2) {
			damage = damage / 2;
		}
		setBitmap(ImageAssets.bulletImages[this.frameIndex]);
		setWidth(getBitmap().getWidth());
		setHeight(getBitmap().getHeight());
		// A leftward shot spawns with its right edge at the shooter's bullet point. A rightward
		// shot spawns that same offset in from the shooter's right edge.
		if (direction == 1) {
			posX = shooter.getX() + shooter.getUnitAttr().getBulletX() - this.getWidth();
			posY = shooter.getY() + shooter.getUnitAttr().getBulletY() - this.getHeight()
					/ 2;
		} else {
			posX = shooter.getX() + shooter.getWidth() - shooter.getUnitAttr().getBulletX();
			posY = shooter.getY() + shooter.getUnitAttr().getBulletY() - this.getHeight()
					/ 2;
		}
		startX = posX;
		startY = posY;
		// The shot may travel one and a half times the shooter's attack range, so a range of 100
		// allows 150 px.
		range = shooter.getUnitAttr().getAttackRangeValue() * 3 / 2;
	}

	public void draw(Canvas canvas, float f, float f1, Paint paint) {
		canvas.save();

		// Rightward shots are mirrored about their own centre, so the drawn position does not
		// move.
		if (direction == 0) {
			canvas.scale(-1.0f, 1.0f, posX + f + getBitmap().getWidth() / 2,
					posY + f1 + getBitmap().getHeight() / 2);
		}

		canvas.drawBitmap(getBitmap(), posX + f, posY + f1, paint);

		canvas.restore();

		// The screen-space conversion is the same as in Meteor.draw, sized from the bullet image.
		int left = (int) posX + (int) f + (int) (game.pivotX
				* (1 - game.getScale()) / game.getScale());
		int top = (int) posY + (int) f1 + (int) (game.pivotY
				* (1 - game.getScale()) / game.getScale());
		int right = left + ImageAssets.bulletImages[frameIndex].getWidth();
		int bottom = top + ImageAssets.bulletImages[frameIndex].getHeight();

		getBounds().set((int) (left * game.getScale()),
				(int) (top * game.getScale()), (int) (right * game.getScale()),
				(int) (bottom * game.getScale()));
	}

	public void update() {
		switch (direction) {
		case 0:
			posX += 20;
			// check enemy units; the enemy base is checked only when no unit was hit
			Iterator<PlayerSprite> es = game.getEnemyUnits().iterator();
			PlayerSprite pe = null;
			// Dead units and units already at zero life are skipped. The first unit hit takes the
			// damage, ends the loop and removes the shot.
			while (true) {
				if (!es.hasNext()) {
					// Base damage is clamped at zero. An emptied base switches to frame 1, and
					// otherwise its flash starts if not already running.
					if (collides(game.enemyBase.getBounds(), getBounds(), 1.0f, 1.0f)) {
						int rv = game.enemyBase.getRemaining() - damage;
						game.enemyBase.setRemaining(rv > 0 ? rv : 0);
						if (game.enemyBase.getRemaining() <= 0) {
							game.enemyBase.setFrame(1);
						} else {
							if(!game.enemyBase.isFlashing()){
								game.enemyBase.startFlash();
							}
						}
						game.getBullets().remove(this);
					}
					break;
				}
				pe = es.next();
				if (pe.getStatus() == 2) {
					continue;
				}
				if (collides(pe.getBounds(), getBounds(), 1.0f, 1.0f)) {
					if (pe.getUnitAttr().getLifeValue() <= 0) {
						continue;
					}
					int rv = pe.getUnitAttr().getLifeValue() - damage;
					pe.getUnitAttr().setLifeValue(rv <= 0 ? 0 : rv);
					if(pe.getUnitAttr().getLifeValue() <= 0){
						pe.setStatus(2);
					}else{
					// A surviving unit that is not showing a bubble is switched to attacking.
					if (!pe.isShowBubble()) {
						pe.setAttacking(true);
					}
					}
					game.getBullets().remove(this);
					break;
				}

			}

			// Travel is measured from the spawn point. With a 150 px range, the eighth update
			// reaches 160 and removes the shot.
			if (posX - startX > range) {
				game.getBullets().remove(this);
			}
			break;
		case 1:
			// This is the mirror of case 0, against the player's units and base.
			posX -= 20;
			// check player units; the player base is checked only when no unit was hit
			Iterator<CombatUnit> ps = game.getUnits().iterator();
			CombatUnit cu = null;
			while (true) {
				if (!ps.hasNext()) {
					if (collides(game.playerBase.getBounds(), getBounds(), 1.0f, 1.0f)) {
						int rv = game.playerBase.getRemaining() - damage;
						game.playerBase.setRemaining(rv > 0 ? rv : 0);
						if (game.playerBase.getRemaining() <= 0) {
							game.playerBase.setFrame(1);
						} else {
							if(!game.playerBase.isFlashing()){
								game.playerBase.startFlash();
							}
						}
						game.getBullets().remove(this);
					}
					break;
				}
				cu = ps.next();
				if (cu.getStatus() == 2) {
					continue;
				}
				if (collides(cu.getBounds(), getBounds(), 1.0f, 1.0f)) {
					if (cu.getUnitAttr().getLifeValue() <= 0) {
						continue;
					}
					int rv = cu.getUnitAttr().getLifeValue() - damage;
					cu.getUnitAttr().setLifeValue(rv > 0 ? rv : 0);
					if(cu.getUnitAttr().getLifeValue() <= 0){
						cu.setStatus(2);
					}else{
					if (!cu.isShowBubble()) {
						cu.setAttacking(true);
					}
					}
					game.getBullets().remove(this);
					break;
				}

			}

			if (startX - posX > range) {
				game.getBullets().remove(this);
			}
		}
	}

	/**
	 * These overrides route inherited positioning through posX and posY, which draw and update
	 * use.
	 */
	@Override
	public void setX(float x) {
		posX = x;
	}

	@Override
	public void setY(float y) {
		posY = y;
	}

	@Override
	public float getX() {
		return posX;
	}

	@Override
	public float getY() {
		return posY;
	}
}
