/*
 * Abstract SurfaceView holding the zoom and pan state for a scene drawn by its DrawThread. Touch
 * handling maps the first pointer into world coordinates. When zoom is enabled, spreading two
 * fingers scales zoom between minZoom and maxZoom around a pivot, and the scroll offsets are
 * clamped after each change and again on lift. drawContent, run on the draw thread, fades the
 * paint in and wraps its scale steps in save and restore. Focus changes pause or resume the
 * listener threads, and TDActivity pauses and restarts the draw thread through pauseThread and
 * startThread.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 此类运用Canvas的Scale函数配合触摸事件做画面的缩放和移动.
 */
public abstract class ZoomSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * 标记当前是否存在窗口焦点.
	 */
	private boolean hasFocus;

	/**
	 * 1 after focus is lost and 0 after it is restored. It starts at 0, so a focus gain with no
	 * earlier loss changes nothing.
	 */
	protected int focusState;

	/**
	 * Game loop threads paused and resumed with window focus. CopyOnWriteArrayList iterates over a
	 * snapshot, so the list can change during a loop.
	 */
	private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

	/**
	 * 绘图线程.
	 */
	public DrawThread drawThread;

	/**
	 * DrawThread sets whatever this holds on the canvas for each frame; null means no filter.
	 */
	private PaintFlagsDrawFilter drawFilter;

	/**
	 * drawContent sets its alpha every frame, so it must be set before the first frame.
	 */
	protected DefaultPaint paint;

	/**
	 * 视图渐显效果透明度.
	 */
	protected int fadeAlpha;

	/**
	 * Called by DrawThread once per frame while the holder is locked. fadeAlpha is applied and
	 * then raised by 15 until it reaches 255, so from 0 the paint reaches full opacity on the 18th
	 * frame. Each scale is undone by its restore, so the canvas matrix is unchanged on return.
	 */
	public final void drawContent(Canvas canvas)
	{
		this.paint.setAlpha(this.fadeAlpha);
		if (this.fadeAlpha < 255)
		{
			this.fadeAlpha += 15;
		}
		else
		{
			this.fadeAlpha = 255;
		}

		canvas.save();
		canvas.scale(TDActivity.worldScale.scaleX, TDActivity.worldScale.scaleY);
		canvas.restore();

		canvas.save();
		canvas.scale(this.zoom, this.zoom, this.pivotX, this.pivotY);
		canvas.restore();
	}

	public final PaintFlagsDrawFilter getDrawFilter()
	{
		return this.drawFilter;
	}

	// ================================================================================================
	// Zooming and scrolling fields
	// ================================================================================================
	private boolean zoomEnabled; // 放大开关

	private boolean gestureEnabled; // 手势开关

	private float zoom = 1; // 放大比率

	private float offsetX; // 左右滚动距离

	private float offsetY; // 上下滚动距离

	private float pivotX; // 缩放中心X

	private float pivotY; // 缩放中心Y

	private float touchX; // 按点X

	private float touchY; // 按点Y

	private float worldX; // 物理X（考虑到界面缩放的左右距离）

	private float worldY; // 物理Y（考虑到界面缩放的上下距离）

	private float pivotOffsetX; // 缩放中心X距离

	private float pivotOffsetY; // 缩放中心Y距离

	private float contentWidth; // 内容宽度

	private float contentHeight; // 内容高度

	private float maxZoom; // 最大缩放比率

	private float minZoom; // 最小缩放比率

	private boolean usePivot; // 使用缩放指定

	private float savedPivotX; // 保存缩放中心X

	private float savedPivotY; // 保存缩放中心Y

	private float startDistance; // 手指触摸距离

	private float startZoom; // 开始变焦距离

	/**
	 * True means the next two-finger move starts a new pinch: it records startDistance and the
	 * pivot, then clears the flag. ACTION_UP sets it.
	 */
	private boolean pinching;

	private GestureDetector gestureDetector; // 手势探测器

	protected ZoomSurfaceView()
	{
		super(null);
	}

	/**
	 * 开始播放游戏.
	 */
	public final void startThread()
	{
		// Does nothing while stopped is set; otherwise it resumes the draw thread, starting it on
		// first use. drawThread must be set.
		if (!stopped)
			drawThread.resumeLoop();
	}

	/**
	 * 停止播放游戏.
	 */
	private boolean stopped;

	@Override
	public void onWindowFocusChanged(boolean windowFocused)
	{
		super.onWindowFocusChanged(windowFocused);
		this.hasFocus = windowFocused;
		// Losing focus pauses the listener threads but not drawThread, which TDActivity.onPause
		// pauses. Regaining focus after a loss restarts drawThread and the listeners unless
		// stopped is set.
		if (!windowFocused)
		{
			for (Iterator it = this.listeners.iterator(); it.hasNext();)
			{
				GameLoopThread thread = (GameLoopThread) it.next();
				thread.pauseLoop();
			}
			this.focusState = 1;
		}
		else if (this.focusState != 0 && !this.stopped)
		{
			this.startThread();

			for (Iterator it = this.listeners.iterator(); it.hasNext();)
			{
				GameLoopThread thread = (GameLoopThread) it.next();
				thread.resumeLoop();
			}
			this.focusState = 0;
		}
	}

	/**
	 * 停止播放游戏.
	 */
	public final void pauseThread()
	{
		// Only marks the draw thread inactive; it keeps running, idling in long sleeps until
		// startThread resumes it.
		this.drawThread.pauseLoop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		{
			// 获得触点坐标
			this.touchX = event.getX(0);
			this.touchY = event.getY(0);

			// pivotOffset here is the value left by the previous event, because it is recomputed
			// only further down. Example: x 300, zoom 2, offsetX 10, pivotOffsetX -50 give 150 -
			// 10 + 50 = 190.
			worldX = (event.getX(0) * 1 / zoom) - offsetX - this.pivotOffsetX;
			worldY = (event.getY(0) * 1 / zoom) - offsetY - this.pivotOffsetY;

			if (this.zoomEnabled)
			{
				/**
				 * 要把touch事件分为单点模式和多点模式，所以我们需要判断多点MotionEvent中有几个点在跟踪触摸屏
				 * 1.getPointCount()可以返回点的个数
				 * 2.Touch事件用过 Action 码来记录，在多点触摸模式中，其中较复杂的一个是ACTION_POINTER_DOWN。它的flag是：ACTION_POINTER_DOWN = 0x0005。570
				 * ACTION_POINTER_DOWN事件用于处理当一个非主要的点按下时，比如：当第一个手指已经按在屏幕上，
				 * 而另外一个手指又按在屏幕上，此时便会触发ACTION_POINTER_DOWN事件。除了ACTION_POINTER_DOWN之外，
				 * 还有一个ACTION_POINTER_UP事件，当一个非主要按点抬起的时候便会触发。早前的代码里也有ACTION_DOWN和ACTION_UP事件，
				 * 不过这两个是用在主要的点上的。所谓“主要点”是指整个手势（gesture）中第一个手指按在屏幕上的点
				 * 3.onTouch事件中对于多点触屏，取第0和1两个点的坐标进行处理，相当于手势中的两个手指拖动图片移动
				 */
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// Lifting a finger ends a pinch. The current zoom becomes the base for the
					// next one, and the offsets are clamped as below.
					this.startZoom = this.zoom;
					this.pinching = true;

					// Keeps offsetX between two limits built from the pivot, zoom, content width
					// and screen width. Example: zoom 2, pivotX 400, content 1000, screen 800 give
					// an upper limit of 200 and a lower limit of -600 + 200 = -400. If the lower
					// limit ends up above the upper, the upper check wins whenever it applies.
					if (this.offsetX > (-(this.pivotX * (1f - this.zoom)) / this.zoom))
					{
						this.offsetX = -(this.pivotX * (1f - this.zoom))
								/ this.zoom;
					}
					else if (this.offsetX < (-(this.contentWidth * this.zoom - ScreenUtil.physicalWidth))
							/ this.zoom - (this.pivotX * (1f - this.zoom)) / this.zoom)
					{
						this.offsetX = (-(this.contentWidth * this.zoom - ScreenUtil.physicalWidth))
								/ this.zoom - (this.pivotX * (1f - this.zoom)) / this.zoom;
					}

					// The same clamp on the vertical axis, using pivotY, the content height and
					// the screen height.
					if (this.offsetY > (-(this.pivotY * (1f - this.zoom))) / this.zoom)
					{
						this.offsetY = -(this.pivotY * (1f - this.zoom))
								/ this.zoom;
					}
					else if (this.offsetY < (-(this.contentHeight * this.zoom - ScreenUtil.physicalHeight))
							/ this.zoom - (this.pivotY * (1f - this.zoom)) / this.zoom)
					{
						this.offsetY = (-(this.contentHeight * this.zoom - ScreenUtil.physicalHeight))
								/ this.zoom - (this.pivotY * (1f - this.zoom)) / this.zoom;
					}
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					// Start of a pinch: the finger spread becomes the baseline. Fingers at (100,
					// 200) and (300, 400) give a distance of about 282.8 and, without usePivot, a
					// pivot of (200, 300).
					if (event.getPointerCount() == 2 && this.pinching)
					{
						this.startDistance = (float) Math
								.sqrt(Math.pow(event.getX(1) - event.getX(0), 2)
										+ Math.pow(event.getY(1) - event.getY(0), 2));

						this.pinching = false;

						if (!this.usePivot)
						{
							this.pivotX = (event.getX(0) + event.getX(1)) / 2;
							this.pivotY = (event.getY(0) + event.getY(1)) / 2;
						}
						else
						{
							this.pivotX = this.savedPivotX;
							this.pivotY = this.savedPivotY;
						}
					}
					else if (event.getPointerCount() == 2 && !this.pinching)
					{
						if (this.usePivot)
						{
							this.pivotX = this.savedPivotX;
							this.pivotY = this.savedPivotY;
						}

						float distance = (float) Math
								.sqrt(Math.pow(event.getX(1) - event.getX(0), 2)
										+ Math.pow(event.getY(1) - event.getY(0), 2));

						// Zoom follows the finger spread: startZoom 1.5, a start distance of 200
						// and a current distance of 300 give 2.25, before clamping to the
						// minZoom..maxZoom range.
						float curZoom = this.startZoom * distance / this.startDistance;

						if (curZoom > this.maxZoom)
						{
							this.zoom = this.maxZoom;
						}
						else if (curZoom < this.minZoom)
						{
							this.zoom = this.minZoom;
						}
						else
						{
							this.zoom = curZoom;
						}

						// Offsets are clamped again with the new zoom, using the same limits as on
						// lift.
						if (this.offsetX > (-(this.pivotX * (1f - this.zoom))) / this.zoom)
						{
							this.offsetX = -(this.pivotX * (1f - this.zoom))
									/ this.zoom;
						}
						else if (this.offsetX < (-(this.contentWidth * this.zoom - ScreenUtil.physicalWidth))
								/ this.zoom - (this.pivotX * (1f - this.zoom)) / this.zoom)
						{
							this.offsetX = (-(this.contentWidth * this.zoom - ScreenUtil.physicalWidth))
									/ this.zoom - (this.pivotX * (1f - this.zoom)) / this.zoom;
						}

						if (this.offsetY > (-(this.pivotY * (1f - this.zoom))) / this.zoom)
						{
							this.offsetY = -(this.pivotY * (1f - this.zoom))
									/ this.zoom;
						}
						else if (this.offsetY < (-(this.contentHeight * this.zoom - ScreenUtil.physicalHeight))
								/ this.zoom - (this.pivotY * (1f - this.zoom)) / this.zoom)
						{
							this.offsetY = (-(this.contentHeight * this.zoom - ScreenUtil.physicalHeight))
									/ this.zoom - (this.pivotY * (1f - this.zoom)) / this.zoom;
						}
					}
				}
			}

			// Recomputed after every event, even with zoom disabled. It is 0 at zoom 1; with
			// pivotX 400 at zoom 2 it is 400 × (1 - 2) / 2 = -200.
			this.pivotOffsetX = (this.pivotX * (1f - this.zoom)) / this.zoom;
			this.pivotOffsetY = (this.pivotY * (1f - this.zoom)) / this.zoom;

			// Events with exactly two pointers never reach the detector. gestureDetector must be
			// set whenever gestureEnabled is true.
			if (this.gestureEnabled && event.getPointerCount() != 2)
			{
				if (gestureDetector.onTouchEvent(event))
				{
					return gestureDetector.onTouchEvent(event);
				}
			}         
		}
		
		// Each touch is consumed, so the view keeps receiving the rest of each gesture.
		return true;
	}
}
