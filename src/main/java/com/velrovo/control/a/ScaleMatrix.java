/*
 * An android Matrix that also remembers the factors last passed to setScale(float, float), so
 * callers can read the X factor back through getScaleX. Other Matrix operations leave the stored
 * factors unchanged.
 */
package com.velrovo.control.a;

import android.graphics.Matrix;

/** 记录缩放倍数的矩阵 */
public final class ScaleMatrix extends Matrix {
	
	/** X轴放大倍数  */
    protected float scaleX = 1.0f;

  	/** Y轴放大倍数  */
    protected float scaleY = 1.0f;

    public final float getScaleX() {
        return scaleX;
    }

    @Override
    public final void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        // The fields are updated only after the parent has applied the scale, so they always match
        // the scale set through this overload.
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
