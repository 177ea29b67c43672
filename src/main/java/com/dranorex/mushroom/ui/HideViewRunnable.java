package com.dranorex.mushroom.ui;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final HideOnAnimationEndListener listener;

	HideViewRunnable(HideOnAnimationEndListener listener) {
		this.listener = listener;
	}

	public final void run() {
		// GONE rather than INVISIBLE, so the tip image also stops taking layout space.
		listener.owner.tipImage.setVisibility(View.GONE);
	}
}
