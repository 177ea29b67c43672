package com.dranorex.mushroom.ui;

final class HideViewRunnable implements Runnable {
	final HideOnAnimationEndListener listener;

	HideViewRunnable(HideOnAnimationEndListener listener) {
		this.listener = listener;
	}

	public final void run() {
		// 8 is View.GONE, so the tip image also stops taking layout space.
		listener.owner.tipImage.setVisibility(8);
	}
}
