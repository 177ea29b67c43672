/*
 * Fires a ranged actor's shots on its own thread, away from the game loops. It adds one Wave to
 * the game's bullet list, or two when the gun type is 2, and adds a Ball beside each shot when the
 * bullet type is 1. Shots are 300 ms apart, and the thread sleeps once more after the last shot
 * before it ends.
 */
package com.dranorex.mushroom.sprite;

import com.dranorex.mushroom.effect.Ball;
import com.dranorex.mushroom.effect.Wave;

final class AttackThread extends Thread {
    final PlayerSprite sprite;

    AttackThread(PlayerSprite sprite) {
        this.sprite = sprite;
    }

    public final void run() {
        int i = 1;
        if (this.sprite.getUnitAttr().getGunType() == 2) {
            i = 2;
        }
        while (i > 0) {
            this.sprite.game.getBullets().add(new Wave(this.sprite.game, this.sprite, this.sprite.getUnitAttr().getBulletType(), 1));
            if (this.sprite.getUnitAttr().getBulletType() == 1) {
                // The Ball starts near the sprite's right edge, shifted by the bullet offsets, and
                // its third argument is the sprite's bottom minus 15.
                this.sprite.game.getBalls().add(new Ball(
                        ((this.sprite.getX() + this.sprite.getWidth()) - this.sprite.getUnitAttr().getBulletX()) - 20,
                        ((this.sprite.getY() + this.sprite.getUnitAttr().getBulletY()) - 15),
                        (this.sprite.getY() + this.sprite.getHeight()) - 15));
            }
            i--;
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
