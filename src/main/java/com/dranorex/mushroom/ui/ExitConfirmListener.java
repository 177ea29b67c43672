/*
 * Positive-button handler of the exit dialog: it closes the game database and then finishes the
 * activity that owns it.
 */
package com.dranorex.mushroom.ui;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final WelcomeView parent;
	
	ExitConfirmListener(WelcomeView parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.gameDatabase.close();
		parent.activity.finish();
	}
}
