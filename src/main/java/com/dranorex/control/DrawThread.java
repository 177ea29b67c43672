/*
 * Draws one frame each time the game loop calls update. It locks the surface's canvas and sets the
 * view's draw filter. It clears to black, lets the view draw, resets the filter and posts the
 * canvas, all while holding the holder's monitor.
 */
package com.dranorex.control;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 此线程在后台执行绘图工作.
 */
public final class DrawThread extends GameLoopThread
{
    
    ZoomSurfaceView surface;
    
    @Override
    public final void update()
    {
        Canvas canvas = null;
        try
        {
            canvas = surface.getHolder ().lockCanvas ();
            synchronized (surface.getHolder ())
            {
                /*
                 * 每次绘图时，在开始时设置dc的DrawFilter
                 * 在结束后重设该值为null
                 * */
                canvas.setDrawFilter(surface.getDrawFilter());
                canvas.drawColor(Color.BLACK);
                
                surface.drawContent(canvas);
                
                canvas.setDrawFilter(null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // lockCanvas returns null when no surface is available; the NullPointerException that
            // follows is caught, and nothing is posted.
            if (canvas != null)
            {
                surface.getHolder ().unlockCanvasAndPost (canvas);
            }
        }
    }
}
