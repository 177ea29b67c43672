/*
 * Close-button handler that calls dismiss on its StoreDialog.
 */
package com.dranorex.mushroom.ui;

import android.view.View;

final class StoreCloseListener implements View.OnClickListener {
	final StoreDialog store;
	
	StoreCloseListener(StoreDialog store) {
		this.store = store;
	}
	@Override
	public final void onClick(View v) {
		store.dismiss();
	}
}
