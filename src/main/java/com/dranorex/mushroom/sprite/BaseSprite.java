package com.dranorex.mushroom.sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Holds position, bounds, speed and the per-state frame tables. The state and frame indices select
 * the current image.
 */
public abstract class BaseSprite
{
  protected int state;
  protected int frame;
  protected float x;
  protected float y;
  protected ArrayList<int[]> frames = new ArrayList<int[]>();
  private int spare = 0;
  private RectF bounds = new RectF();
  private int frameCount = 0;
  protected int extra = 0;
  protected Bitmap bitmap = null;
  protected int width = 0;
  protected int height = 0;
  private float speed;

  // Overlap test: the spanned extent on each axis must stay within the given fraction of the summed sizes
  public static boolean collides(RectF paramRectF1, RectF paramRectF2, float paramFloat1, float paramFloat2)
  {
    // Example: two boxes 100 wide at left 0 and 50 span 150, which is within 0.8 × 200 = 160, so
    // they pass. At left 70 they span 170 and fail.
    float f1;
    if (paramRectF1.left < paramRectF2.left)
      f1 = paramRectF1.right > paramRectF2.right ? paramRectF1.right - paramRectF1.left : paramRectF2.right - paramRectF1.left;
    else
      f1 = paramRectF1.right > paramRectF2.right ? paramRectF1.right - paramRectF2.left : paramRectF2.right - paramRectF2.left;
    float f3;
    if (paramRectF1.top < paramRectF2.top)
      f3 = paramRectF1.bottom > paramRectF2.bottom ? paramRectF2.bottom - paramRectF2.top : paramRectF2.bottom - paramRectF1.top;
    else
      f3 = paramRectF1.bottom > paramRectF2.bottom ? paramRectF1.bottom - paramRectF2.top : paramRectF1.bottom - paramRectF1.top;
    return (f1 <= paramFloat1 * (paramRectF1.width() + paramRectF2.width())) && (f3 <= paramFloat2 * (paramRectF1.height() + paramRectF2.height()));
  }

  public void setX(float paramFloat)
  {
    this.x = paramFloat;
  }

  public final void setBitmap(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
  }

  /**
   * Appends to any existing tables, so a second call makes the state indices refer to the first
   * set.
   */
  public final void addFrames(int[][] paramArrayOfInt)
  {
    for (int i = 0; ; i++)
    {
      if (i >= paramArrayOfInt.length)
        return;
      this.frames.add(paramArrayOfInt[i]);
    }
  }

  public void setY(float paramFloat)
  {
    this.y = paramFloat;
  }

  public final void setSpeed(float paramFloat)
  {
    this.speed = paramFloat;
  }

  public void setState(int paramInt)
  {
    this.state = paramInt;
    // Every state change restarts the animation at frame 0.
    this.frame = 0;
  }

  public final void setFrameCount(int paramInt)
  {
    this.frameCount = paramInt;
  }

  public final void setWidth(int paramInt)
  {
    this.width = paramInt;
  }

  public final void setHeight(int paramInt)
  {
    this.height = paramInt;
  }

  /**
   * No-op hooks, left for subclasses to override.
   */
  public void advanceFrame()
  {
  }

  public void lateUpdate()
  {
  }

  public void decide()
  {
  }

  public final Bitmap getBitmap()
  {
    return this.bitmap;
  }

  public final int getState()
  {
    return this.state;
  }

  public float getX()
  {
    return this.x;
  }

  public float getY()
  {
    return this.y;
  }

  public final RectF getBounds()
  {
    return this.bounds;
  }

  public final float getSpeed()
  {
    return this.speed;
  }

  public final int getFrameCount()
  {
    return this.frameCount;
  }

  public final int getWidth()
  {
    return this.width;
  }

  public final int getHeight()
  {
    return this.height;
  }
}
