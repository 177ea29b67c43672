/*
 * When the watched animation ends, posts a HideViewRunnable on the owner's handler, which sets the
 * owner's tip image to GONE; start and repeat are ignored.
 */
package com.dranorex.mushroom.ui;

import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
	final GameLayout owner;

	HideOnAnimationEndListener(GameLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.handler.post(new HideViewRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
