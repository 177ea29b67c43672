/*
 * A touchable bitmap drawn at a left/top position that reacts to presses in one of three styles:
 * drawn enlarged, drawn from scaledBitmap, or drawn brightened through a color filter. setLeft and
 * setTop should come before setBitmap, which builds the first hit rectangle from them, and
 * setBitmap must come before draw, which needs bounds. draw recomputes bounds from the pressed
 * state on every call, and onTouch tests touch points against those bounds. onTouch ignores
 * presses until draw has run at least once. A disabled sprite is drawn gray, and onTouch leaves
 * its pressed state untouched.
 */
package com.velrovo.control.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

/** 
 *  	精灵
 */
public class Sprite {

    protected Rect bounds; // 矩形范围
    protected int drawX = 0; // 精灵左边缘坐标(内部使用)
    protected int drawY = 0; // 精灵上边缘坐标(内部使用)
    protected boolean pressed = false; // 是否被点中
    protected boolean wasPressed = pressed; // 是否曾经被点中
    protected SoundManager soundManager = null; // 管理播发音乐
    protected int soundId = -1; // 音乐ID
    protected int left; // 精灵左边缘坐标(外部赋值)
    protected int top; // 精灵上边缘坐标(外部赋值)
    protected Bitmap bitmap; // 位图
    protected Bitmap scaledBitmap; // 缩放后的位图
    protected Matrix matrix; // 位图内部变换
    /**
     * This is the enlargement factor for SCALE_STYLE. The pressed image is 1.2 times the original
     * in each dimension.
     */
    private float scale = 1.2f; // 精灵被点击时大小变化(SCALE_STYLE)
    private boolean drawn = false; // 精灵是否被绘制在屏幕上
    private boolean enabled = true; // 精灵是否可用
    private boolean locked = false; // 精灵是否锁定
    private boolean touchDown = false; // 是否在精灵范围内按下
    private boolean touchMoved = false; // 按下后是否仍在精灵范围内
    SpriteStyle style = SpriteStyle.SCALE_STYLE; // 精灵点击效果样式

    /** 高光颜色 */
    public static final float[] highlightMatrix = new float[]{
        2, 0, 0, 0, 2, 
        0, 2, 0, 0, 2, 
        0, 0, 2, 0, 2, 
        0, 0, 0, 1, 0};

    /** 默认颜色 */
    public static final float[] identityMatrix = new float[]{
        1, 0, 0, 0, 0, 
        0, 1, 0, 0, 0, 
        0, 0, 1, 0, 0, 
        0, 0, 0, 1, 0};

    /** 灰色 */
    public final float[] grayMatrix = new float[]{
        0.308f, 0.609f, 0.082f, 0, 0, 
        0.308f, 0.609f, 0.082f, 0, 0, 
        0.308f, 0.609f, 0.082f, 0, 0, 
        0, 0, 0, 1, 0, };

    public Sprite() {
        matrix = new Matrix();
        // The matrix gets the scale here, and setBitmap sets it again before building the enlarged
        // copy.
        matrix.setScale(scale, scale);
    }

    /**
	 *  加载图片资源
	 *  
	 *  @param b		位图
	 *  @param style	种类
	 *  @return			void
	 */
    public final void setBitmap(Bitmap b, SpriteStyle style) {
    	
        this.style = style;

        // Every branch stores the bitmap, so the bounds line after the switch can always read its
        // size.
        switch (this.style) {
        
        case SCALE_STYLE:
            bitmap = b;
            matrix.setScale(scale, scale);
            // For a 100x50 bitmap the matrix yields a 120x60 copy, drawn with filtering for
            // smoother scaling.
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            bounds = new Rect(left, top, left + bitmap.getWidth(), top
                    + bitmap.getHeight());
            break;
            
        case CHANGE_STYLE:
            bitmap = b;
            // Because scaledBitmap is null, draw paints nothing while pressed in this style for as
            // long as scaledBitmap stays null.
            scaledBitmap = null;
            break;

        case COLOR_STYLE:
            bitmap = b;
            // The pressed image is the same bitmap; only the paint's color filter changes in draw.
            scaledBitmap = bitmap;
            break;
        }
        
        // The bounds cover the unscaled bitmap at the current left/top. Only touches inside this
        // rectangle count until draw recomputes it.
        bounds = new Rect(left, top, left + bitmap.getWidth(), top
                + bitmap.getHeight());
    }

    /**
	 *  绘制精灵
	 *  
	 *  @param c   画布 
	 *  @param p   画笔
	 *  @return	   void
	 */
    public void draw(Canvas c, Paint p) {
        drawn = true;
        // A fresh local paint stands in whenever the caller passes null, so a filter set on it
        // never carries over to the next frame.
        Paint pp = new Paint();

        /* 计算绘制位置 */
        if (pressed) {
            switch (this.style) {

			case SCALE_STYLE:
				/* 精灵被点击时，精灵变大 */
				drawX = left - (int) (scaledBitmap.getWidth() * (scale - 1) / 2);
				drawY = top - (int) (scaledBitmap.getHeight() * (scale - 1) / 2);
				break;
                
			case CHANGE_STYLE:
				drawX = left;
				drawY = top;

			    break;
                
			case COLOR_STYLE:
             
                /* 精灵点击时高亮 */
                if (p == null) {
                    // The highlight filter goes on whichever paint the drawBitmap call below will
                    // use.
                    pp.setColorFilter(new ColorMatrixColorFilter(highlightMatrix));
                } else {
                    p.setColorFilter(new ColorMatrixColorFilter(highlightMatrix));
                }
                
                drawX = left;
                drawY = top;
                break;
            }

        } else {
            
            drawX = left;
            drawY = top;
        }

        // The hit area always takes the unscaled size at the current draw position. In SCALE_STYLE
        // it shifts up and left by the offset but does not grow. For example, with left 50 and a
        // 100-pixel width it spans 38 to 138.
        bounds.set(drawX, drawY, drawX + bitmap.getWidth(), drawY
                + bitmap.getHeight());

        if (enabled) {
        	
            if (pressed) {
            	
                if (scaledBitmap != null) {
                	// While pressed, the scaledBitmap image is drawn. If it is null, the sprite
                	// disappears for as long as the press lasts.
                	c.drawBitmap(scaledBitmap, drawX, drawY, p != null ? p : pp);
                }
                
            } else {
            	
                if (bitmap != null) {
                	c.drawBitmap(bitmap, drawX, drawY, p != null ? p : pp);
                }
            }
            
        } else {
            // A disabled sprite is drawn with the gray filter at left/top, whether or not it is
            // pressed.
            if (p == null) {
                pp.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
            } else {
                p.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
            }
            if (bitmap != null) {
                c.drawBitmap(bitmap, left, top, p != null ? p : pp);
            }
        }

        // Clearing the filter from the caller's paint keeps a highlight or gray filter from
        // leaking into the caller's later drawing.
        if (p != null) {
            p.setColorFilter(null);
        }
    }

    /**
     *  触摸触发事件
     *
     *  @param event
     *  @param x
     *  @param y
     *  @return			void
     */
    public final void onTouch(MotionEvent event, int x, int y) {
        // A locked sprite ignores touches completely, including the touchDown/touchMoved tracking
        // below.
        if (locked) {
            return;
        }

        if (enabled) {
            
            // Until draw has run, any touch forces pressed to false.
            if (!drawn) {
                pressed = false;
                
            } else {
            	
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                	
                    // A press counts only if it starts inside the bounds, and the sound plays
                    // once, on that down event, when a manager and sound id are set.
                    if (bounds.contains(x, y)) {
                        pressed = true;
                        wasPressed = pressed;

                        if (soundManager != null && soundId != -1) {
                            soundManager.playSound(soundId);
                        }
                        
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                	
                    pressed = false;
                    wasPressed = false;
                    
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                	
                    // Moving back inside restores pressed only for a gesture that began inside,
                    // because wasPressed stays true until up. Sliding in from outside never
                    // presses the sprite, and moving out clears pressed.
                    if (bounds.contains(x, y) && wasPressed) {
                        pressed = true;
                        
                    } else {
                        pressed = false;
                    }
                }
            }
        }

        // touchDown and touchMoved follow the same gesture as pressed, but they do not depend on
        // enabled, so they also track touches on a disabled sprite.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (drawn && bounds.contains(x, y)) {
                touchDown = true;
                touchMoved = true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchDown = false;
            touchMoved = false;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchDown && drawn && bounds.contains(x, y)) {
                touchMoved = true;
            } else {
                touchMoved = false;
            }
        }
    }

    public final void setEnabled(boolean b) {
        enabled = b;
    }

    public final Rect getBounds() {
        return bounds;
    }

    public final void setLeft(int i) {
        left = i;
    }

    public final void setTop(int i) {
        top = i;
    }

    public final boolean isPressed() {
        return pressed;
    }

    public final int getLeft() {
        return left;
    }

    public final int getTop() {
        return top;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
