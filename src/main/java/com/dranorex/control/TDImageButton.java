/*
 * An ImageButton that tints its background with the pressed matrix while a finger is down inside
 * its bounds. The normal matrix returns when the finger leaves, lifts or is cancelled, and a sound
 * can play on press. The tint comes back if the finger slides in again; highlighted records which
 * filter is on. setEnabled switches the image and the background between the normal and gray
 * matrices. While inactive is true, all filter work is skipped and only the base behaviour
 * remains.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * 图像按钮，使用图像资源作为其背景，按下后产生发白效果.
 */
public class TDImageButton extends ImageButton
{
	/**
	 * 按下的颜色蒙板.
	 */
	protected final static float[] pressedMatrix = new float[] { 2, 0, 0, 0, 2, 0, 2, 0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };
	
	/**
	 * 恢复正常的颜色蒙板.
	 */
	protected final static float[] normalMatrix = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };
	
	/**
	 * 声音管理器，用于播放声音.
	 */
	protected SoundManager soundManager = null;

	/**
	 * 声音资源编号.
	 */
	private int soundId = -1;

	/**
	 * 是否处于按下状态.
	 */
	private boolean pressed = false;
	/**
	 * Starts false and is not assigned anywhere in this class; while true, onTouchEvent and
	 * setEnabled leave the filters alone.
	 */
	private boolean inactive = false;
	
	private int mode = -1;
	/**
	 * Whether the pressed tint is on. Move handling compares against it so the filter is swapped
	 * only when the finger crosses the edge.
	 */
	private boolean highlighted = false;

	public TDImageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 当按钮按下的时进行的视觉和声音处理.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if(!inactive)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// A disabled button gets no tint, but the sound and the pressed flag still follow
				// the touch.
				if (this.isEnabled())
				{
					this.getBackground().setColorFilter(new ColorMatrixColorFilter(pressedMatrix));
					this.setBackgroundDrawable(this.getBackground());
					highlighted = true;
				}
				if (this.soundManager != null && this.soundId != -1)
				{
					this.soundManager.playSound(this.soundId);
				}
				
				this.pressed = true;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				// highlighted is not reset here; the next enabled ACTION_DOWN sets it before any
				// move handling, which also requires isEnabled, reads it.
				if (this.isEnabled())
				{
					this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
					this.setBackgroundDrawable(this.getBackground());
				}
				
				this.pressed = false;
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (this.isEnabled() && this.pressed)
				{
					// Window coordinates on both sides. Example: a button at (50, 300) sized
					// 100x60 and a touch at local (40, 70) give (90, 370), below the bottom edge
					// at 360, so the tint is removed.
					int[] pos = new int[2];
					this.getLocationInWindow(pos);
					RectF rect = new RectF(pos[0], pos[1], pos[0] + this.getMeasuredWidth(), pos[1] + this.getMeasuredHeight());
					if(!rect.contains(event.getX() + pos[0], event.getY() + pos[1]))
					{
						if(highlighted)
						{
							this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
							this.setBackgroundDrawable(this.getBackground());
							highlighted = false;
						}
					}
					else
					{
						if(!highlighted)
						{
							this.getBackground().setColorFilter(new ColorMatrixColorFilter(pressedMatrix));
							this.setBackgroundDrawable(this.getBackground());
							highlighted = true;
						}
					}
				}
			}
		}
		// Every event reaches ImageButton, so clicks and pressed state work as usual.
		return super.onTouchEvent(event);
	}

	/***
	 * 设置按钮图标为可用或者不可用.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Unless inactive, the button must have a background, because its filter is set without a
		// null check.
		super.setEnabled(enabled);
		if(!inactive)
		{
			if (enabled)
			{
				this.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
				this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
			}
			else
			{
				this.setColorFilter(new ColorMatrixColorFilter(this.grayMatrix));
				this.getBackground().setColorFilter(new ColorMatrixColorFilter(this.grayMatrix));
			}
		}
	}
	
	/**
	 * double的数据应以单精度浮点表示
	 */
	public final float[] grayMatrix = new float[]
	{
			0.308f, 0.609f, 0.082f, 0, 0,
			0.308f, 0.609f, 0.082f, 0, 0,
			0.308f, 0.609f, 0.082f, 0, 0,
			0, 0, 0, 1, 0
	};
}
