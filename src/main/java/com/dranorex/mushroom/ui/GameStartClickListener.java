/*
 * Handles a button in the game end popup by opening the activity's stage dialog with arguments 9
 * and 2, then dismissing the popup.
 */
package com.dranorex.mushroom.ui;

import android.view.View;

import com.dranorex.loser.activity.mms.LoserTDActivity;

//游戏开始按钮点击事件
final class GameStartClickListener implements View.OnClickListener {
  final GameEndPopup parent;
  private final LoserTDActivity activity;

  // 构造函
  GameStartClickListener(GameEndPopup gameEndPopup,
      LoserTDActivity activity) {
    this.parent = gameEndPopup;
    this.activity = activity;
  }

  // 按钮点击事件
  @Override
  public final void onClick(View v) {
    activity.showStageDialog(9, 2);
    parent.dismissPopup();
  }

}
