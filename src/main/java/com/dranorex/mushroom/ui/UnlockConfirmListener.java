/*
 * Positive-button handler of the full-version prompt: it asks the activity to purchase item 0,
 * which StoreBuyListener's numbering keeps for the full version, then dismisses the dialog.
 */
package com.dranorex.mushroom.ui;

import android.content.DialogInterface;

final class UnlockConfirmListener implements DialogInterface.OnClickListener {
	final LevelClickListener parent;
	
	UnlockConfirmListener(LevelClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.adapter.owner.activity.purchase(0);
		dialog.dismiss();
	}
}
