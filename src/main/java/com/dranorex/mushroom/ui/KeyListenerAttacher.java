/*
 * Runnable that waits until an OverlayPopup is showing, then gives its root layout an id and a
 * BackKeyHandler; until then it reposts a fresh copy of itself every 100 ms.
 */
package com.dranorex.mushroom.ui;

final class KeyListenerAttacher implements Runnable {
	final OverlayPopup owner;
	
	KeyListenerAttacher(OverlayPopup owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		// 弹窗显示后才挂上返回键监听，否则稍后重试
		if (owner.isShowing()) {
			owner.rootLayout.setId(1);
			owner.rootLayout.setOnKeyListener(new BackKeyHandler(this));
		} else {
			owner.handler.postDelayed(new KeyListenerAttacher(owner), 100);
		}
	}
}
