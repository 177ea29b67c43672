/*
 * A TextView whose one-argument setTextSize scales the size by the uniform screen scale and
 * applies it in raw pixels, so 20 at scale 1.5 becomes 30 px.
 */
package com.dranorex.control;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/***
 * 适配的文本视图，文字大小变换会被适配.
 */
public final class ScaledTextView extends TextView
{
	Context context;

	public ScaledTextView(Context context)
	{
		super(context);

		this.context = context;
	}

	@Override
	public final void setTextSize(float size)
	{
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.scaleValue(size));
	}
}
