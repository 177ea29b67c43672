/*
 * Plays short effects through a SoundPool and longer tracks through MediaPlayer instances kept in
 * a map by integer id, gated by the activity's effect and music switches. init must run before
 * loadSound or playSound, because it creates the pool and the id map. loadSound maps a caller id
 * to the pool's sample id, and playSound looks that mapping up. releaseAll stops and frees every
 * player and the pool; sounds cannot play again until init builds a new pool and they are
 * reloaded.
 */
package com.velrovo.control.a;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.velrovo.control.system.WS_Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** 
 * 		声音管理
 */
public final class SoundManager {
    protected float volume = 0.0f; // 音量
    protected WS_Activity activity; // 游戏主场景
    protected SoundPool soundPool;  // 音效池
    protected HashMap soundIds; // 音效编号 -> 已加载的音效
    HashMap players = new HashMap();
    protected boolean soundPlaying = false;
    protected int streamId = 0;

    /** 构造器
     *  @param activity
     */
    public SoundManager(WS_Activity activity) {
        this.activity = activity;
    }

    /** 音量控制
     */
    public final void init() {
        // At most four effect streams can sound at once, all on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap();

        AudioManager audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        // The volume is the current music-stream level as a fraction of its maximum. For example,
        // level 6 of 15 gives 0.4. It is read once here and reused for every effect.
        volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / (float) audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** 播放声音
     */
    public final void playSound(int sound) {

        if (activity.isEffectsEnabled()) {
            // The stored sample id is unboxed here, so a sound id never passed to loadSound makes
            // the lookup return null and this line throw. The sound plays on both channels at the
            // same volume, with priority 1, no loop and normal rate.
            streamId = soundPool.play((Integer) soundIds.get(sound), volume,
                    volume, 1, 0, 1f);
            soundPlaying = true;
        }
    }

    /** 加载声音
     */
    public final void loadSound(int id, int i) {
        // i is a raw resource id. The pool loads it in the background, so a playSound right after
        // this call may stay silent. Loading a second sound under the same id replaces the
        // mapping.
        soundIds.put(id, soundPool.load(activity, i, 1));
    }

    public final void putPlayer(int id, MediaPlayer mp) {
        players.put(id, mp);
    }

    public final MediaPlayer getPlayer(int id) {
        return (MediaPlayer) players.get(id);
    }

    /**
     * Stops and releases every player, then empties the map, and releases the sound pool. Released
     * players and sounds cannot be played again.
     */
    public final void releaseAll() {
        // The loop walks every entry and stops and releases each non-null player before the map is
        // emptied.
        Iterator it = players.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();

            MediaPlayer mp = (MediaPlayer) pairs.getValue();

            if (mp != null) {
                mp.stop();
                mp.release();
            }
        }

        // Clearing the map drops the released players, so later getPlayer calls return null rather
        // than a released instance.
        players.clear();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public final void startPlayer(int id) {
        if (activity.isPlayerEnabled()) {
            // A player starts only when the music switch is on, the player exists and it is not
            // already playing. Each getPlayer call repeats the map lookup.
            if (getPlayer(id) != null && !getPlayer(id).isPlaying()) {
                getPlayer(id).start();
            }
        }
    }

    public final void pausePlayer(int id) {
        if (getPlayer(id) != null && getPlayer(id).isPlaying()) {
            getPlayer(id).pause();
        }
    }

    public final void stopPlayer(int id) {
        if (getPlayer(id) != null) {
            getPlayer(id).stop();
            getPlayer(id).release();
            // Integer.valueOf matches the boxed keys stored by putPlayer. The player is released,
            // so a new one must be put under this id before it can start again.
            players.remove(Integer.valueOf(id));
        }
    }
}
