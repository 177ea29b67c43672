/*
 * An ImageButton drawn from a bitmap background. It tints the background while a finger is down,
 * restores it on release, cancel or when the finger slides out, and can play a sound on press. The
 * tints are ColorMatrixColorFilter instances set on the background drawable. setEnabled switches
 * both the image and the background between the normal and gray matrices. With no background,
 * touches are swallowed.
 */
package com.dranorex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * 按钮视图，使用图像资源作为其背景，按下后产生发白效果.
 */
public class TDBitmapButton extends ImageButton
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
	 * True from ACTION_DOWN until release, cancel or the first move outside the bounds, so a
	 * slide-out restores the tint once. Sliding back in does not tint again.
	 */
	private boolean touching = false;
	
	/**
	 * Selects the tint behaviour. Both constructors set 1, the only case the switches handle; any
	 * other value leaves touches untinted.
	 */
	private int filterMode = 0;
	private boolean highlighted = false;

	/**
	 * 将图像资源设置为按钮的背景.
	 * 
	 * @param bitmap
	 */
	public final void setBitmapBackground(Bitmap bitmap)
	{
		// The minimum size follows the bitmap's pixel size, so layout does not shrink the button
		// below the image.
		this.setMinimumWidth(bitmap.getWidth());
		this.setMinimumHeight(bitmap.getHeight());
		
		@SuppressWarnings("deprecation")
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		this.setBackgroundDrawable(bd);
	}

	public TDBitmapButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		filterMode = 1;
	}

	public TDBitmapButton(Context context)
	{
		super(context);
		filterMode = 1;
	}

	/**
	 * 当按钮按下的时进行的视觉和声音处理.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Without a background there is nothing to tint. Returning true consumes the event without
		// passing it to ImageButton, so no click is performed.
		if (this.getBackground() != null)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				touching = true;
				// A disabled button keeps its gray filter: only the tint is skipped, while the
				// sound and the pressed flag still follow the touch.
				if (this.isEnabled())
				{
					switch(filterMode)
					{
						case 1:		this.getBackground().setColorFilter(new ColorMatrixColorFilter(pressedMatrix));
									this.setBackgroundDrawable(this.getBackground());
									break;
					}
				}
				// A soundId of -1 means no sound. Sound plays only when both the manager and the
				// id have been given values.
				if (this.soundManager != null && this.soundId != -1)
				{
					this.soundManager.playSound(this.soundId);
				}
				
				this.pressed = true;
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				touching = false;
				if (this.isEnabled())
				{
					switch(filterMode)
					{
						case 1:		this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
									this.setBackgroundDrawable(this.getBackground());
									break;
					}
				}
				
				this.pressed = false;
				this.clearAnimation();
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				if (this.isEnabled() && this.pressed)
				{
					// The window position is added to the view-local touch point, so the point and
					// the rectangle share window coordinates. Example: a button at (100, 200)
					// sized 80x40 and a touch at local (90, 10) give window x 190, which is
					// outside 100..180, so the tint is restored.
					int[] pos = new int[2];
					this.getLocationInWindow(pos);
					RectF rect = new RectF(pos[0], pos[1], pos[0] + this.getMeasuredWidth(), pos[1] + this.getMeasuredHeight());
					if(!rect.contains(event.getX() + pos[0], event.getY() + pos[1]) && touching)
					{
						switch(filterMode)
						{
							case 1:		this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
										this.setBackgroundDrawable(this.getBackground());
										break;
						}
						touching = false;
					}
				}
			}
			// While a background exists, every event still reaches ImageButton, so click and
			// pressed-state handling go on as usual.
			return super.onTouchEvent(event);
		}
		else
		{
			return true;
		}
	}

	/***
	 * 设置按钮图标为可用或者不可用.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Precondition: the button has a background, since its filter is set without a null check.
		super.setEnabled(enabled);
		
		if (enabled)
		{
			// Both the image filter and the background filter are replaced, so enabling also
			// clears any press tint.
			this.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
			this.getBackground().setColorFilter(new ColorMatrixColorFilter(normalMatrix));
		}
		else
		{
			this.setColorFilter(new ColorMatrixColorFilter(this.grayMatrix));
			this.getBackground().setColorFilter(new ColorMatrixColorFilter(this.grayMatrix));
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
