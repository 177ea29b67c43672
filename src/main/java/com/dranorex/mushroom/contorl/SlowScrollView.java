/*
 * A horizontal scroll view that starts each fling at a quarter of the gesture velocity, e.g. 2000
 * becomes 500, and integer division keeps the sign.
 */
package com.dranorex.mushroom.contorl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SlowScrollView extends HorizontalScrollView {

	public SlowScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);		
		
	}
	
	@Override
	public void fling(int velocityX) {
		super.fling(velocityX / 4);
	}

}
