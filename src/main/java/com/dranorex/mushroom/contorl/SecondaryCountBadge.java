/*
 * Draws the sprite and then, only for a count above zero, draws ImageAssets.diamondImage inset 3
 * px in its lower-left corner and the count right-aligned 8 px inside its lower-right corner. Both
 * positions come from the sprite's bitmap size.
 */
package com.dranorex.mushroom.contorl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.ImageAssets;
import com.velrovo.control.a.Sprite;

/**
 * Sprite showing a diamond cost. getCount returns the count.
 */
public final class SecondaryCountBadge extends Sprite {
	private int count = 0;
	
	public SecondaryCountBadge() {
		
	}
	
	public final int getCount() {
		return count;
	}
	
	public final void setCount(int count) {
		this.count = count;
	}
	
	@Override
	public final void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);

		if(count > 0) {
			// These settings remain on the caller's paint afterwards; STROKE renders the digits as
			// outlines.
			paint.setAntiAlias(true);
			paint.setTextSize(26);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawBitmap(ImageAssets.diamondImage, getLeft() + 3, getTop() + getBitmap().getHeight() - ImageAssets.diamondImage.getHeight() - 3, paint);
			canvas.drawText("" + count, getLeft() + getBitmap().getWidth() - 8, getTop() + getBitmap().getHeight() - 8, paint);	
		}
	}
}
