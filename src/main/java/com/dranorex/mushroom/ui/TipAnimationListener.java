/*
 * Plays sound 30 when a star animation ends, while its start and repeat callbacks do nothing. Each
 * star gets its own instance, so the sound plays once for each star shown.
 */
package com.dranorex.mushroom.ui;

import android.view.animation.Animation;

import com.dranorex.loser.activity.mms.LoserTDActivity;

final class TipAnimationListener implements Animation.AnimationListener {
  final PlayerIconAnimationListener parent;
  private final LoserTDActivity activity;

  // 构造函
  TipAnimationListener(PlayerIconAnimationListener listener,
      LoserTDActivity activity) {
    this.parent = listener;
    this.activity = activity;
  }
  @Override
  public final void onAnimationEnd(Animation animation) {   //播放最终的音频效果
    activity.getSoundManager().playSound(30);
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
  }
}
