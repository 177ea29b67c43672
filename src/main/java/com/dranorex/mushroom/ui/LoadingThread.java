/*
 * Background worker for LoadingDialog. It waits until the dialog is showing, then runs two
 * switches in order: the first releases what the scene being left used (keyed by sceneType), and
 * the second creates music players and loads images (keyed by musicType). It finishes by reporting
 * 100 to the dialog, which dismisses it.
 */
package com.dranorex.mushroom.ui;

import android.media.MediaPlayer;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.data.GameDatabase;

final class LoadingThread extends Thread {
	final LoadingDialog loading;

	private final LoserTDActivity activity;

	LoadingThread(LoadingDialog loading, LoserTDActivity activity) {
		this.loading = loading;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Polls every 500 ms. An interrupt is printed and ignored, so the loop keeps waiting until
		// the dialog is showing.
		while (!loading.isShowing()) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException interruptedException) {
				interruptedException.printStackTrace();
			}
		}

		switch (loading.sceneType) {
		case 0: {
			// Scene 0 is the first load: the database is created and opened before units and game
			// settings are read from it.
			activity.gameDatabase = new GameDatabase(activity);
			activity.gameDatabase.openDatabase();
			GameDatabase.loadUnits();
			// The stored music and effects switches are applied to the activity before any sound
			// is loaded.
			activity.setPlayerEnabled(GameDatabase.loadGameAttr().isOpenBgSound());
			activity.setEffectsEnabled(GameDatabase.loadGameAttr().isOpenGameSound());

			// The sound manager is initialised before the loadSound calls. The five gun ids share
			// one raw clip, and so do the four weapon ids.
			activity.getSoundManager().init();
			activity.getSoundManager().loadSound(0, R.raw.choose);
			activity.getSoundManager().loadSound(3, R.raw.dead);
			activity.getSoundManager().loadSound(GameConstants.gunSoundIds[0], R.raw.gun1);
			activity.getSoundManager().loadSound(GameConstants.gunSoundIds[1], R.raw.gun1);
			activity.getSoundManager().loadSound(GameConstants.gunSoundIds[2], R.raw.gun1);
			activity.getSoundManager().loadSound(GameConstants.gunSoundIds[3], R.raw.gun1);
			activity.getSoundManager().loadSound(GameConstants.gunSoundIds[4], R.raw.gun1);
			activity.getSoundManager().loadSound(30, R.raw.xinxin);
			activity.getSoundManager().loadSound(GameConstants.weaponSoundIds[0], R.raw.weapons0);
			activity.getSoundManager().loadSound(GameConstants.weaponSoundIds[1], R.raw.weapons0);
			activity.getSoundManager().loadSound(GameConstants.weaponSoundIds[2], R.raw.weapons0);
			activity.getSoundManager().loadSound(GameConstants.weaponSoundIds[3], R.raw.weapons0);
			activity.getSoundManager().loadSound(GameConstants.heroSkillSoundIds[0], R.raw.hero_skill_0);
			activity.getSoundManager().loadSound(GameConstants.heroSkillSoundIds[1], R.raw.hero_skill_1);
			activity.getSoundManager().loadSound(GameConstants.heroSkillSoundIds[2], R.raw.hero_skill_2);
			activity.getSoundManager().loadSound(15, R.raw.explode);
			break;
		}
		// This case and the ones below release what the scene being left used, before anything new
		// is loaded. Leaving the unit shop (16) ends the menu music as leaving the welcome screen does.
		case 2:
		case 16:
			activity.getSoundManager().stopPlayer(2);
			break;
		case 4:
			// Leaving scene 4 frees only the player frame bitmaps.
			ImageAssets.recyclePlayerFrames();
			break;
		case 7:
			// Leaving scene 7 stops the player kept under key 7 and recycles every image held by
			// ImageAssets.
			activity.getSoundManager().stopPlayer(7);
			ImageAssets.recycleAll();
			break;
		default:
			// 其它情况
			break;
		}

		switch (loading.musicType) {
		case 2:
		case 17: {
			// The menu player under key 2 is created only when absent, so music that is already
			// playing is kept rather than restarted.
			if (activity.getSoundManager().getPlayer(2) == null) {
				final MediaPlayer bgMediaPlayer = MediaPlayer.create(activity,
						R.raw.wv_bgsound);
				bgMediaPlayer.setLooping(true);
				activity.getSoundManager().putPlayer(2,
						bgMediaPlayer);
			}
			break;
		}
		case 4 : {
			if (activity.getSoundManager().getPlayer(2) == null) {
				final MediaPlayer bgMediaPlayer = MediaPlayer.create(activity, R.raw.wv_bgsound);
				bgMediaPlayer.setLooping(true);
				activity.getSoundManager().putPlayer(2,
						bgMediaPlayer);
			}
			
			// Music type 4 also loads the player frames, as type 16 does below.
			ImageAssets.loadPlayerFrames(activity.getResources());
			break;
		}
		
		case 6:
		case 7: {
			// Types 6 and 7 create a new player under key 7 each time, without checking for an
			// existing one. They then load the level images for the activity's selected stage and
			// mode.
			final MediaPlayer bgMediaPlayer = MediaPlayer.create(activity,
					R.raw.wv_bgsound);
			bgMediaPlayer.setLooping(true);
			activity.getSoundManager().putPlayer(7,
					bgMediaPlayer);
			ImageAssets.loadLevel(activity.getResources(), activity.getSelectedStage(), activity.getSelectedMode());
			break;
		}
		case 16: {
			if (activity.getSoundManager().getPlayer(2) == null) {
				final MediaPlayer bgMediaPlayer = MediaPlayer.create(activity,
						R.raw.wv_bgsound);
				bgMediaPlayer.setLooping(true);
				activity.getSoundManager().putPlayer(2,
						bgMediaPlayer);
			}
			
			ImageAssets.loadPlayerFrames(activity.getResources());
			break;
		}
		default:
			break;
		}

		// Reporting 100 is the only way the dialog gets dismissed.
		loading.setProgress(100);
	}

}
