/*
 * Runnable that closes the owner's window and drops the reference, so isShowing reads false
 * afterwards and a second run does nothing.
 */
package com.dranorex.mushroom.ui;

final class PopupDismissTask implements Runnable {
	final OverlayPopup owner;

	PopupDismissTask(OverlayPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
		}
	}
}
