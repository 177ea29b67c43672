/*
 * Back-key listener for an OverlayPopup, reached through the KeyListenerAttacher that created it:
 * when the back key is released it dismisses the popup, but only if the popup is closable, still
 * has a window and has no BackKeyListener set.
 */
package com.dranorex.mushroom.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyHandler implements View.OnKeyListener {
	final KeyListenerAttacher owner;
	
	BackKeyHandler(KeyListenerAttacher owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			// A null popup means it was never shown or has already been dismissed, so a repeated
			// back press does nothing.
			if (owner.owner.isClosable() && owner.owner.popup != null) {
				if (owner.owner.listener == null) {
					owner.owner.dismissPopup();
				}
			}
		}
		// Returns false in every case, so the key event is never consumed here.
		return false;
	}
}
