/*
 * Runs on the layout's handler when the boss dies in mode 9. It loads the ChengJiuAttr record for
 * the selected stage and, when its finish value is 0 or more, unlocks that stage's fourth
 * chengJiuAttrColumns column. It then sends message 14 with the stage to the activity handler and
 * adds diamonds through the layout.
 */
package com.dranorex.mushroom.sprite;

import android.os.Message;

import com.dranorex.mushroom.data.ChengJiuAttr;
import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.ui.GameLayout;

final class RewardTask implements Runnable {
    final PlayerSprite sprite;

    RewardTask(PlayerSprite sprite) {
        this.sprite = sprite;
    }

    public final void run() {
        ChengJiuAttr chengJiuAttr = GameDatabase.loadChengJiuAttr(this.sprite.game.activity.getSelectedStage());

        if (chengJiuAttr.getShangJinFinish() >= 0) {
            GameDatabase.unlockChengJiu(this.sprite.game.activity.getSelectedStage(), Columns.chengJiuAttrColumns[3]);

            Message msg = new Message();
            msg.what = 14;
            msg.arg1 = 1;
            msg.arg2 = this.sprite.game.activity.getSelectedStage();
            this.sprite.game.activity.handler.sendMessage(msg);

            // A finish value of 1 pays a tenth of the reward by integer division, and any other
            // non-negative value pays all of it; a reward of 50 adds 5 or 50, and a reward of 15
            // adds 1 or 15.
            if (chengJiuAttr.getShangJinFinish() == 1) {
                GameLayout gameLayout = this.sprite.game.layout;
                // Diamonds are read fresh from the stored game record, and the sum is handed to
                // the layout.
                int diamonds = GameDatabase.loadGameAttr().getDiamondValue();
                gameLayout.setDiamonds(diamonds + (chengJiuAttr.getShangJinReward() / 10));
            } else {
                GameLayout gameLayout = this.sprite.game.layout;
                int diamonds = GameDatabase.loadGameAttr().getDiamondValue();
                gameLayout.setDiamonds(diamonds + chengJiuAttr.getShangJinReward());
            }
        }
    }
}
