/*
 * The game activity's loop thread; its empty update leaves each tick as a sleep alone.
 */
package com.velrevo.activity;

import com.dranorex.control.GameLoopThread;

final class GameThread extends GameLoopThread
{
	final VelrovoControl owner;
	
	GameThread(VelrovoControl owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void update()
	{
	}
}
