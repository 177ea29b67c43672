package com.dranorex.loser.activity.mms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface, as a phone's would be: it is created once the view is attached, lockCanvas
 * gives a canvas on a screen-sized bitmap, and posting waits for the next frame (16 ms).
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView
{
	private final Holder holder = new Holder();

	@Implementation
	@Override
	protected void onAttachedToWindow()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			for (SurfaceHolder.Callback callback : holder.getCallbacks())
			{
				callback.surfaceCreated(holder);
			}
		});
	}

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	public static final class Holder extends FakeSurfaceHolder
	{
		public final Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas()
		{
			return new Canvas(screen);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
			try
			{
				Thread.sleep(16);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
	}
}
