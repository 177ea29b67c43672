/*
 * An ImageButton that tints itself through color-matrix filters: brightened while a finger is down
 * over it, normal otherwise, and gray when disabled. onTouchEvent brightens the background on
 * down, restores it on up or cancel, and during moves switches it as the finger leaves or
 * re-enters the button's rectangle in window coordinates. The highlighted field keeps each change
 * from being repeated on every move. A down can also play a sound through a SoundManager. Every
 * event then goes on to ImageButton so that click handling still works. While filterDisabled is
 * true, no tint or sound is applied.
 */
package com.velrovo.control.system;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.velrovo.control.a.SoundManager;

/** 有背景支持控件 */
public class WS_ImageButton extends ImageButton {

	/** 按下后变亮 */
    protected static final float pressedColorMatrix[] = {
    	2f, 0f, 0f, 0f, 2f, 
		0f, 2f, 0f, 0f, 2f, 
		0f, 0f, 2f, 0f, 2f, 
		0f, 0f, 0f, 1f, 0f,};

    /** 默认状态 */
    protected static final float normalColorMatrix[] = {
    	1f, 0f, 0f, 0f, 0f, 
		0f, 1f, 0f, 0f, 0f, 
		0f, 0f, 1f, 0f, 0f, 
		0f, 0f, 0f, 1f, 0f,};

    public WS_ImageButton(Context context) {
        super(context);
    }

    public WS_ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /* 支持声音的发动器对象 */
    protected SoundManager soundManager = null;

    /* 声音ID */
    protected int soundId = -1;

    /* 被按住的判断符 */
    private boolean pressed = false;

    /* 显示效果的判断符 */
    private boolean filterDisabled = false;

    /** 当前的声音Id */
    private int defaultSoundId = -1;

    /** 是否处于高亮状态 */
    private boolean highlighted = false;

    /** 可用时恢复原色，不可用时变灰 */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);

        // Both the image and the background get the filter, so a background drawable must be set;
        // getBackground is used without a null check.
        if (!filterDisabled) {
            if (b) {
                setColorFilter(new ColorMatrixColorFilter(normalColorMatrix));
                getBackground().setColorFilter(
                        new ColorMatrixColorFilter(normalColorMatrix));
            } else {
                // A disabled button is grayed through disabledColorMatrix on both the image and
                // its background.
                setColorFilter(new ColorMatrixColorFilter(disabledColorMatrix));
                getBackground().setColorFilter(
                        new ColorMatrixColorFilter(disabledColorMatrix));
            }
        }
    }

    /** 按钮灰色 */
    public final float disabledColorMatrix[] = {
    	0.308f, 0.609f, 0.082f, 0f, 0f, 
		0.308f, 0.609f, 0.082f, 0f, 0f, 
		0.308f, 0.609f, 0.082f, 0f, 0f, 
		0f, 0f, 0f, 1f, 0f,};

    /** 监听点击事件
     * @param event
     * @return				boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	/* 触屏->点击, 放开，移动 */
        if (!filterDisabled) {
        	
        	/* 按下 */
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
            	
            	/* 非可用状态，不变色 */
                if (isEnabled()) {
                    // The press brightens only the background; the image keeps its current filter.
                    getBackground().setColorFilter(
                            new ColorMatrixColorFilter(pressedColorMatrix));
                    setBackgroundDrawable(getBackground());
                    highlighted = true;
                }
                
                // The sound plays on every down, even for a disabled button, whenever a manager
                // and sound id are set.
                if (soundManager != null && soundId != -1) {
                    soundManager.playSound(soundId);
                }
                /* 按下状态置真 */
                pressed = true;
                
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
            	/* 按键抬起或取消，恢复原色*/
            	if (isEnabled()) {
                    // The normal filter comes back only for an enabled button; a disabled one
                    // keeps its gray.
                    getBackground().setColorFilter(
                            new ColorMatrixColorFilter(normalColorMatrix));
                    setBackgroundDrawable(getBackground());
                }
                // Clearing pressed stops later move events from changing the tint.
                pressed = false;
                
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                // Moves are tracked only for an enabled button during a press that began with a
                // down event.
                if (isEnabled() && pressed) {
                	/* 按钮在窗口中的范围 */
                    int[] ll = new int[2];
                    getLocationInWindow(ll);
                    // The rectangle is the button's area in window coordinates, built from its
                    // window position and measured size.
                    RectF rect = new RectF(ll[0], ll[1], ll[0]
                            + getMeasuredWidth(), ll[1] + getMeasuredHeight());

                    // Event coordinates are relative to this view, so adding the window offset
                    // puts the point in rect's coordinates. At offset (40, 300), a touch at (10,
                    // 5) tests as (50, 305).
                    float x = event.getX() + ll[0];
                    float y = event.getY() + ll[1];

                    if (rect.contains(x, y)) {
                        // The highlight filter is applied only on the move that re-enters the
                        // rectangle, not on every move inside it.
                        if (!highlighted) {
                            getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(
                                            pressedColorMatrix));
                            setBackgroundDrawable(getBackground());
                            highlighted = true;
                        }
                    } else {
                        
                        // The normal filter returns only once, on the move that leaves the
                        // rectangle.
                        if (highlighted) {
                            getBackground().setColorFilter(
                                    new ColorMatrixColorFilter(
                                            normalColorMatrix));
                            setBackgroundDrawable(getBackground());
                            highlighted = false;
                        }
                    }
                }
            }
        }

        /*View中监听器可以触发更多的事件，
                       因此需要调用父类的方法，否则下面的监听器不起作用*/
        return super.onTouchEvent(event);
    }
}
