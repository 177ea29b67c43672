package com.dranorex.control;

import android.graphics.Matrix;

/**
 * A Matrix that records the scale last given to setScale.
 */
public final class ScaleTransform extends Matrix
{
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;

	@Override
	public final void setScale(float scaleX, float scaleY)
	{
		super.setScale(scaleX, scaleY);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
}
