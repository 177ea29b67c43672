/*
 * Posted by PlayerSprite.lateUpdate to the layout's handler, this task shows the tip for the
 * summoning actor's type.
 */
package com.dranorex.mushroom.sprite;

final class StageCallTask implements Runnable {
    final PlayerSprite sprite;

    StageCallTask(PlayerSprite sprite) {
        this.sprite = sprite;
    }

    public final void run() {
        this.sprite.game.layout.showTip(this.sprite.type);
    }
}
