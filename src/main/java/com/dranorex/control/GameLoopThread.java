/*
 * Base worker thread: after a 100 ms startup sleep it calls update and then sleeps frameDelay
 * milliseconds while active, or sleeps 1.5 seconds per turn while paused, until running is
 * cleared. Subclasses put per-frame work in update. Other threads steer it through resumeLoop,
 * pauseLoop and stopLoop, which write the volatile flags the loop reads.
 */
package com.dranorex.control;

import android.os.Handler;

/**
 * 游戏的工作线程.
 */
public abstract class GameLoopThread extends Thread
{
	protected volatile boolean running = true;

	/**
	 * Slept after each update, so one tick lasts 180 ms plus the update's own time.
	 */
	protected int frameDelay = 180;

	protected volatile boolean active = true;

	protected Handler handler = new Handler();
	
	public GameLoopThread()
	{
		this.running = true;
		this.active = true;
	}

	public synchronized void update()
	{

	}

	public final void resumeLoop()
	{
		this.running = true;
		this.active = true;
		// A thread can be started only once: the first call starts it, and later calls only reset
		// the flags.
		if (!this.isAlive())
			this.start();
	}

	public final void pauseLoop()
	{
		this.active = false;
	}

	/**
	 * Ends the loop after its current sleep; the thread cannot be resumed afterwards.
	 */
	public final void stopLoop()
	{
		this.running = false;
	}

	@Override
	public synchronized void run()
	{
		try
		{
			Thread.sleep(100);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		while (this.running)
		{
			if (this.active)
			{
				this.update();

				try
				{
					Thread.sleep(this.frameDelay);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					Thread.sleep(1500);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
