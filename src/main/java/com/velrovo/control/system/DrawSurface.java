/*
 * A SurfaceView that owns one drawing thread. The thread repeatedly locks the surface canvas,
 * applies the overlay matrix from WS_Activity, calls the subclass's drawFrame and posts the
 * result. Two volatile flags steer the loop: running keeps the thread alive, and visible chooses
 * between drawing frames and idling in 1.5-second naps. startThread sets both flags and starts the
 * thread the first time; it is reached through resume, surfaceCreated, focus gain and the
 * activity's onResume. stopRendering clears only visible, and destroy clears both for good.
 */
package com.velrovo.control.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velrovo.control.a.FrameDelays;

/** 带绘制线程的 SurfaceView */
public abstract class DrawSurface extends SurfaceView implements
        SurfaceHolder.Callback, Runnable {
    public Thread drawThread; // 线程
    public volatile boolean visible = false; // 指定线程显示在屏幕上
    public volatile boolean running; // 线程运行
    protected Paint paint; // 笔画
    private final int originX = 0; // 原点 X
	private final int defaultStep = 1; //默认步伐
    /**
     * The state field is read only by the focus and surfaceCreated checks; the draw loop itself
     * never reads it.
     */
    private int state = -1; // 线程状态: 0 运行, 1 挂起

    /**
     * The alpha starts at 0 and rises by 15 per frame, so content fades in over the first frames.
     */
    protected int alpha = 0; // 画笔透明度
    protected int sleepMillis = 0; // 每帧睡眠时间
    private boolean hasFocus = true; // 窗口是否有焦点
    private boolean destroyed = false; // 是否已销毁

    /** 构造方法
     * @param context
     */
    public DrawSurface(Context context) {
        super(context);
        // The frame delay starts from the shared FrameDelays default.
        sleepMillis = FrameDelays.defaultDelay;
        // The thread is created here but started only by startThread.
        drawThread = new Thread(this);
        drawThread.setName("===ViewDrawThread===");
        getHolder().addCallback(this);
    }

    protected abstract void drawFrame(Canvas canvas);

    // 继续/重启线程
    public void resume() {
        state = 0;
        startThread();
    }

    // 暂停线程
    public void suspend() {
        // suspend only records state 1, so that the next focus gain or new surface calls resume.
        // It does not stop drawing.
        state = 1;
    }

    /**
     * After destroy, run returns once the current frame or nap ends, and destroyed blocks every
     * later startThread.
     */
    public void destroy() {
        visible = false;
        running = false;
        destroyed = true;
    }

    // 启动线程
    public final void startThread() {

        if (!destroyed) {
            visible = true;
            running = true;
            // The isAlive check keeps a running thread from being started a second time.
            if (!drawThread.isAlive()) {
                drawThread.start();
            }
        }
    }

    // 暂停绘制
    public final void stopRendering() {
        visible = false;
    }

    // 每帧睡眠时间
    public final int getSleepMillis() {
        return sleepMillis;
    }

    // 触摸事件全部消费
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true claims every touch on this view, so touch events do not fall through to
        // the view's parent.
        return true;
    }

    /** 窗口获得焦点时恢复线程，失去焦点时挂起
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        this.hasFocus = hasFocus;
        if (hasFocus) {
            // Focus gain resumes only when state is not already 0 and the view is not destroyed;
            // otherwise the thread would be restarted needlessly.
            if (state != 0 && !destroyed) {
                resume();
            }
        } else {
            suspend();
        }
    }

    // 睡眠控制
    public final void resetSleepMillis() {
        sleepMillis = 0;
    }

    /** 绘制循环
     */
    @Override
    public void run() {

        // The outer loop keeps the thread alive while it is paused; only clearing running lets run
        // return.
        while (running) {
            while (visible) {
                Canvas canvas = null;
                try {
                    // lockCanvas can return null when the surface is not ready. The null canvas
                    // then fails at save, the exception is caught below and the frame is skipped.
                    canvas = getHolder().lockCanvas();

                    // Holding the holder's lock keeps other code that synchronizes on the same
                    // holder out for the whole frame.
                    synchronized (getHolder()) {
                        paint = new Paint();
                        paint.setAlpha(alpha);
                        // The alpha goes 0, 15, 30 and so on, one step per frame: the frame paint
                        // carries 15 * (n - 1) on frame n, which reaches 255 on the 18th frame and
                        // stays there.
                        if (alpha < 255) {
                            alpha = alpha + defaultStep * 15;
                        } else {
                            alpha = 0xFF;
                        }

                        // 保存当前画布状态
                        canvas.save();

                        // 矩阵变换操作
                        canvas.setMatrix(WS_Activity.viewMatrix);

						// 恢复画布状态
						canvas.restore();

                        // 叠加画布
                        canvas.save();
                        // The view matrix set just above is undone by the restore before this
                        // line, so only the overlay matrix applies while drawFrame runs.
                        canvas.setMatrix(WS_Activity.overlayMatrix);

                        // 绘制画布
                        drawFrame(canvas);

						// 恢复画布状态
						canvas.restore();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
				
				finally {
                    // Posting in finally releases a locked canvas even when drawFrame throws. A
                    // null canvas was never locked and must not be posted.
                    if (canvas != null) {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    // The delay is FrameDelays.defaultDelay until resetSleepMillis sets it to 0,
                    // after which frames run back to back.
                    Thread.sleep(sleepMillis);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // While not visible, the thread checks every 1.5 seconds whether drawing should
                // resume or the thread should end.
                Thread.sleep(1500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* surfaceCreated(SurfaceHolder arg0) 视图第一次显示 */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface restarts drawing only when the window has focus, state is not 0 and the
        // view was not destroyed.
        if (hasFocus && state != 0 && !destroyed) {
            resume();
        }
    }

    /* surfaceChanged(SurfaceHolder holder, int format, int w, int h) 视图的正常显示 */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }

    /* surfaceDestroyed(SurfaceHolder holder) 视图去掉显示 */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
