/*
 * A full-size RelativeLayout that fades itself in from transparent to opaque over one second as
 * soon as it is built, keeping the final opacity. Its paused flag is set when the window loses
 * focus or releaseMemory is called, and cleared when focus returns.
 */
package com.dranorex.control;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

public class FadeLayout extends RelativeLayout
{
	private boolean paused = false;
	protected RelativeLayout.LayoutParams layoutParams = null;

	public FadeLayout(Context context)
	{
		super(context);
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));

		AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
		animation.setDuration(1000);
		animation.setFillAfter(true);

		this.startAnimation(animation);
	}

	public void releaseMemory()
	{
		this.paused = true;
		System.gc();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus)
		{
			paused = false;
		}
		else
		{
			paused = true;
		}
	}
	
	
}
