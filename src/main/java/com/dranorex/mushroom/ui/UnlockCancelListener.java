/*
 * Negative-button handler of the full-version prompt: it only dismisses the dialog, though
 * LevelClickListener has already stored the chosen stage and mode.
 */
package com.dranorex.mushroom.ui;

import android.content.DialogInterface;

final class UnlockCancelListener implements DialogInterface.OnClickListener {
	final LevelClickListener parent;
	
	UnlockCancelListener(LevelClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
