/*
 * Buy-button handler for one store row; it passes the row position plus one to the activity's
 * purchase, so row 0 buys item 1.
 */
package com.dranorex.mushroom.ui;

import android.view.View;

final class StoreBuyListener implements View.OnClickListener {
	final StoreItemAdapter adapter;
	private final int index;
	
	StoreBuyListener(StoreItemAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}
	@Override
	public final void onClick(View v) {
		adapter.store.activity.purchase(index + 1); // index 0 for complete version
	}
}
