/*
 * Plays pooled sound effects. playSound looks up the pool sample for a game sound id in soundMap
 * and plays it only when the id is mapped and the owning activity has sound enabled.
 */
package com.dranorex.control;

import android.media.SoundPool;

import java.util.HashMap;

/***
 * 简单的音频播放器.
 */
public final class SoundManager
{
	protected SoundPool soundPool;
	protected HashMap soundMap;

	protected float volume = 0;

	protected boolean playing = false;
	protected int streamId = 0;

	HashMap mediaPlayers = new HashMap();

	protected TDActivity activity;

	public SoundManager(TDActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void playSound(int soundId)
	{
		if (this.activity.isSoundEnabled() && this.soundMap.get(soundId) != null)
		{
			// Plays once without looping, at normal rate and priority 1, and keeps the returned
			// stream id.
			streamId = soundPool.play(((Integer) this.soundMap.get(soundId)).intValue(), volume, volume, 1, 0, 1.0f);
			playing = true;
		}
	}
}
