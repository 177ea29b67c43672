/*
 * Listener on the splash logo fade-in. When the animation ends, it schedules SplashFinishTask on
 * the activity handler after a further 2000 ms. Repeat and start events are ignored.
 */
package com.dranorex.mushroom.ui;

import android.view.animation.Animation;

/** Splash动画监听器。 */
final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashView splash;

	SplashAnimationListener(SplashView splash) {
		this.splash = splash;
	}

	public final void onAnimationEnd(Animation animation) {
		splash.activity.handler.postDelayed(new SplashFinishTask(this), 2000);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
