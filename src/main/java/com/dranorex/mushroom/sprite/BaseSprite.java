/*
 * Holds the position, size, bitmap, animation tables and state/frame indices for the game's
 * sprites, plus a static box-overlap test. Subclasses fill frames with addFrames, select a row
 * with setState, and override the empty advanceFrame, decide and lateUpdate hooks to drive
 * animation and behaviour each tick.
 */
package com.dranorex.mushroom.sprite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;

public abstract class BaseSprite
{
  protected int state;
  protected int frame;
  protected float x;
  protected float y;
  /**
   * Holds one int[] per state; CombatUnit reads frames.get(state)[frame] as a bitmap index, so a
   * state's row must be added before setState or draw uses it.
   */
  protected ArrayList<int[]> frames = new ArrayList<int[]>();
  private int spare = 0;
  /**
   * getBounds returns this same instance, so callers set it in place and every reader sees the
   * change.
   */
  private RectF bounds = new RectF();
  private int frameCount = 0;
  protected int extra = 0;
  protected Bitmap bitmap = null;
  protected int width = 0;
  protected int height = 0;
  private float speed;

  // Overlap test: the spanned extent on each axis must stay within the given fraction of the summed sizes
  public static boolean collides(RectF a, RectF b, float xFactor, float yFactor)
  {
    float spanX;
    // The two branches give the union width: for a=[0,10] and b=[4,14], spanX is 14, which is
    // within 0.8 × 20 = 16; b=[8,18] gives 18 and fails.
    if (a.left < b.left)
      spanX = a.right > b.right ? a.right - a.left : b.right - a.left;
    else
      spanX = a.right > b.right ? a.right - b.left : b.right - b.left;
    float spanY;
    // On this axis, when one box encloses the other vertically, the enclosed box's height is used
    // instead of the union.
    if (a.top < b.top)
      spanY = a.bottom > b.bottom ? b.bottom - b.top : b.bottom - a.top;
    else
      spanY = a.bottom > b.bottom ? a.bottom - b.top : a.bottom - a.top;
    return (spanX <= xFactor * (a.width() + b.width())) && (spanY <= yFactor * (a.height() + b.height()));
  }

  public void setX(float x)
  {
    this.x = x;
  }

  public final void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public final void addFrames(int[][] tables)
  {
    for (int i = 0; ; i++)
    {
      if (i >= tables.length)
        return;
      this.frames.add(tables[i]);
    }
  }

  public void setY(float y)
  {
    this.y = y;
  }

  public final void setSpeed(float speed)
  {
    this.speed = speed;
  }

  public void setState(int state)
  {
    this.state = state;
    // Restarting at frame 0 keeps the frame index valid for the new row, which may be shorter.
    this.frame = 0;
  }

  public final void setFrameCount(int frameCount)
  {
    this.frameCount = frameCount;
  }

  public final void setWidth(int width)
  {
    this.width = width;
  }

  public final void setHeight(int height)
  {
    this.height = height;
  }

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
