/*
 * When the animation it listens to ends, reveals the result popup's stars and fades in its dark
 * layer. It reloads the selected stage's attributes and shows one star image per star earned, each
 * shrinking from ten times its size to normal around its centre. Each star gets its own
 * TipAnimationListener, and blackLayout fades from transparent to opaque over 300 ms.
 */
package com.dranorex.mushroom.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.StageAttr;

final class PlayerIconAnimationListener implements Animation.AnimationListener {
  final GameEndPopup parent;
  private final LoserTDActivity activity;

  // 构造函
  PlayerIconAnimationListener(GameEndPopup gameEndPopup,
      LoserTDActivity activity) {
    this.parent = gameEndPopup;
    this.activity = activity;
  }

  // 动画结束事件
  @Override
  public final void onAnimationEnd(Animation animation) {
    StageAttr stageAttr = GameDatabase.loadStageAttr(parent.activity.getSelectedStage(), parent.activity.getSelectedMode(), false);
    for(int i = 0;i < stageAttr.getStarCount();i++){   //获取当前关卡得到的星星数目并播放动画
      parent.starImages[i].setVisibility(View.VISIBLE);
      ScaleAnimation starAnimation = new ScaleAnimation(10.0F, 1.0F, 10.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      starAnimation.setDuration(500L);
      // Stars start 1000 ms apart and each takes 500 ms, so with three stars the last one lands at
      // 2000 + 500 = 2500 ms.
      starAnimation.setStartOffset(i * 1000);
      parent.starImages[i].setAnimation(starAnimation);
      starAnimation.setAnimationListener(new TipAnimationListener(this,activity));
    }
    parent.blackLayout.setVisibility(View.VISIBLE);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    alphaAnimation.setDuration(300L);
    parent.blackLayout.startAnimation(alphaAnimation);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
