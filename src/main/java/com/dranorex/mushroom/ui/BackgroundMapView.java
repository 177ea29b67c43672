/*
 * Draws the minimap selection-box bitmap at a horizontal position taken from the owner's touchX,
 * centred on it and clamped so the box stays inside the minimap strip, which starts at baseX and
 * spans scaleX × 2048 units, both times screenRatio.
 */
package com.dranorex.mushroom.ui;

import android.graphics.Canvas;
import android.view.View;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.mushroom.resource.ImageAssets;

/**
 * 小地图上的视野选择框
 * 
 */
final class BackgroundMapView extends View {
	final GameLayout owner;
	public float baseX = 222.0f;
	public float baseY = 467.0f;
	public float scaleX = 0.252f;
	public float scaleY = 0.07f;

	public BackgroundMapView(GameLayout layout) {
		super(layout.activity);
		owner = layout;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.scale(LoserTDActivity.uniformScale, LoserTDActivity.uniformScale, 0.0f, 0.0f);
		// Touch x is divided by uniformScale because the canvas is already scaled by it, and half
		// the box width is subtracted to centre the box; with ratio 1, baseX 222 and scaleX 0.252
		// the strip runs from 222 to about 738.1, so x ends up in [222, 738.1 − box width].
		float selBoxX = owner.touchX / LoserTDActivity.uniformScale + (baseX * LoserTDActivity.screenRatio)
				- ImageAssets.smallMapSelBox.getWidth() / 2;
		if (selBoxX < (baseX * LoserTDActivity.screenRatio)) {
			selBoxX = baseX * LoserTDActivity.screenRatio;
		}
		if (selBoxX + ImageAssets.smallMapSelBox.getWidth() - (baseX * LoserTDActivity.screenRatio) > scaleX * 2048
				* LoserTDActivity.screenRatio) {
			selBoxX = scaleX * 2048
					* LoserTDActivity.screenRatio
					- ImageAssets.smallMapSelBox.getWidth()
					+ (baseX * LoserTDActivity.screenRatio);
		}
		canvas.drawBitmap(ImageAssets.smallMapSelBox, selBoxX, baseY, null);
		canvas.restore();
	}
}
