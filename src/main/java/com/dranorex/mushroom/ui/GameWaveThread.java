/*
 * Drives enemy spawning for a stage on a loop set to 100 ms intervals, reading all counts and
 * timings from the game's stageData. Normal enemies come in waves: a random id from the pool every
 * spawnInterval ticks, spawnLimit per wave, then a pause of pauseInterval ticks. Below half
 * enemy-base HP, special enemies follow the same wave-and-pause cycle.
 */
package com.dranorex.mushroom.ui;

import android.os.Handler;

import com.dranorex.mushroom.data.StageAttr;
import com.dranorex.mushroom.sprite.PlayerSprite;
import com.velrovo.control.system.LoopThread;

import java.util.ArrayList;
import java.util.Random;

public final class GameWaveThread extends LoopThread {
	ArrayList spawnPool;
	int spawnCount;
	int spawnTimer;
	int spawnLimit;
	int spawnInterval;
	boolean spawning;
	int pauseTimer;
	int specialCount;
	int specialTimer;
	int specialLimit;
	int specialInterval;
	boolean specialSpawning;
	int specialPauseTimer;
	int specialEnemyType;
	int bossType;
	int pauseInterval;
	StageAttr waveConfig;
	GameView game;
	boolean bossReady;
	Handler handler;

	public GameWaveThread(GameView game) {
		spawnPool = null;
		spawnCount = 0;
		spawnTimer = 0;
		spawnLimit = 0;
		spawnInterval = 0;
		spawning = true;
		pauseTimer = 0;
		specialCount = 0;
		specialTimer = 0;
		specialLimit = 0;
		specialInterval = 0;
		specialSpawning = true;
		specialPauseTimer = 0;
		specialEnemyType = 0;
		bossType = 0;
		pauseInterval = 0;
		waveConfig = null;
		bossReady = true;
		// new Handler() binds to the constructing thread's Looper, so this object must be created
		// on a thread that has one; the stage hint then runs there, not on this loop.
		handler = new Handler();
		setName("==>GameWaveThread");
		this.game = game;
		setIntervalMs(100);
		waveConfig = game.stageData;
		spawning = true;
		pauseTimer = 0;
		spawnCount = 0;
		spawnTimer = 0;
		spawnLimit = waveConfig.getNorOneWaveCount();
		// Stage times are multiplied by 10 to become tick counts: a refresh time of 1.5 gives 15
		// ticks.
		spawnInterval = (int) (10F * waveConfig.getNorRefreshTime());
		// Special spawning starts in its pause phase, so the first special enemy comes
		// pauseInterval + specialInterval ticks after the base drops below half HP.
		specialSpawning = false;
		specialPauseTimer = 0;
		specialCount = 0;
		specialTimer = 0;
		specialLimit = waveConfig.getSpeOneWaveCount();
		specialInterval = (int) (10F * waveConfig.getSpeRefreshTime());
		pauseInterval = (int) (10F * waveConfig.getOneWaveCoolTime());
		spawnPool = waveConfig.getEnemySortList();
		specialEnemyType = waveConfig.getSpeEnemySort();
		bossType = waveConfig.getBossSort();
	}

	@Override
	public final void doWork() {
		if (spawning) {
			spawnTimer++;
			if (spawnTimer >= spawnInterval) {
				spawnTimer = 0;
				// The pool holds Integer enemy ids and must not be empty, since nextInt(0) throws.
				int poolIndex = new Random()
						.nextInt(spawnPool.size());
				int npcId = ((Integer) spawnPool.get(poolIndex)).intValue();
				game.getEnemyUnits().add(
						new PlayerSprite(game, npcId));
				spawnCount++;
				if (spawnCount >= spawnLimit) {
					spawnCount = 0;
					spawning = false;
				}
			}
		} else {
			pauseTimer++;
			if (pauseTimer >= pauseInterval) {
				pauseTimer = 0;
				spawning = true;
			}
		}
		// Integer halving: with HP 1000, special waves run only while remaining is below 500.
		if (game.enemyBase.getRemaining() < game.enemyBase.getHp() / 2
				&& specialEnemyType != -1) {
			if (specialSpawning) {
				specialTimer++;
				if (specialTimer >= specialInterval) {
					specialTimer = 0;
					System.out.println("speEnemyType : " + specialEnemyType);
					game.getEnemyUnits().add(
							new PlayerSprite(game,
									specialEnemyType));
					specialCount++;
					if (specialCount >= specialLimit) {
						specialCount = 0;
						specialSpawning = false;
					}
				}
			} else {
				specialPauseTimer++;
				if (specialPauseTimer >= pauseInterval) {
					specialPauseTimer = 0;
					specialSpawning = true;
				}
			}
		}
		// The boss spawns once, on the first tick the base falls below 80% HP. A type of -1
		// turns it off.
		if (bossReady
				&& game.enemyBase.getRemaining() < (game.enemyBase.getHp() * 8) / 10
				&& bossType != -1) {
			game.getEnemyUnits().add(
					new PlayerSprite(game, bossType));
			bossReady = false;
			handler.post(new StageHintRunnable(this));
		}
	}
}
