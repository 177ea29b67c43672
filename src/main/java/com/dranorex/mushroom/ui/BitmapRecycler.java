/*
 * Runnable that frees the stage dialog's map bitmap; the isRecycled check lets it run more than
 * once without recycling the bitmap twice.
 */
package com.dranorex.mushroom.ui;

final class BitmapRecycler implements Runnable {
	final StageSelectDialog owner;

	BitmapRecycler(StageSelectDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		if ((owner.mapBitmap != null) && (!owner.mapBitmap.isRecycled())) {
			owner.mapBitmap.recycle();
		}
	}
}
