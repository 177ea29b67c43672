/*
 * Runs after the splash delay: frees the splash view's memory first, then asks the activity for
 * stage dialog (0, 2).
 */
package com.dranorex.mushroom.ui;

/** Splash完成后，开启菜单。*/
final class SplashFinishTask implements Runnable {
	final SplashAnimationListener listener;

	SplashFinishTask(SplashAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.splash.releaseMemory();
		listener.splash.activity.showStageDialog(0, 2);
	}
}
