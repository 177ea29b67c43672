/*
 * Runs on the layout's handler after GateSprite.setRemaining posts it, and shows a gate's
 * remaining value on the matching life bar. When the value is zero or below, it switches the
 * layout state, marks the gate destroyed and sends message 9 carrying that state to the activity
 * handler. The destroyed check at the top means only the first task to see zero does this, and
 * later queued tasks do nothing.
 */
package com.dranorex.mushroom.sprite;

import android.os.Message;

final class GateProgressTask implements Runnable {
    private final int kind;
    private final int value;
    final GateSprite owner;

    GateProgressTask(GateSprite owner, int kind, int value) {
        this.owner = owner;
        this.kind = kind;
        this.value = value;
    }

    public final void run() {
        if (owner.destroyed) return;
        switch (this.kind) {
            // Kind 0 (own castle) updates playerLifeBar, state 3; kind 1 (enemy castle) updates enemyLifeBar, state 5.
            case 0:
                this.owner.game.layout.playerLifeBar.setProgress(this.value);
                // A positive value only refreshes the bar.
                if (this.value > 0) {
                    return;
                }
                this.owner.game.layout.setState(3);
                this.owner.destroyed = true;
                Message message = new Message();
                message.what = 9;
                message.arg1 = 3;
                this.owner.game.activity.handler.sendMessage(message);
                return;
            case 1:
                this.owner.game.layout.enemyLifeBar.setProgress(this.value);
                if (this.value > 0) {
                    return;
                }
                this.owner.game.layout.setState(5);
                this.owner.destroyed = true;
                Message msg = new Message();
                msg.what = 9;
                msg.arg1 = 5;
                this.owner.game.activity.handler.sendMessage(msg);
                return;
            default:
                return;
        }
    }
}
