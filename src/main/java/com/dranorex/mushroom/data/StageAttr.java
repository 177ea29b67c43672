/*
 * Carries one stageAttr row for a sub-stage, filled by GameDatabase.loadStageAttr. Only starCount
 * is loaded in every case; the enemy list, special and boss sorts, wave counts and timings are
 * loaded only when the loader is asked for enemy data, and otherwise keep the defaults below.
 * Times are floats read with getFloat, while the counts are ints.
 */
package com.dranorex.mushroom.data;

import java.util.ArrayList;

public final class StageAttr {
	private int stageId = 0;
	private int starCount = 0;
	/**
	 * Raw list holding Integer values appended by the loader in the order they appear in the
	 * '#'-separated enemySort column, e.g. "3#5" gives [3, 5].
	 */
	private ArrayList enemySortList = new ArrayList();
	/**
	 * -1 remains when enemy data was not requested; bossSort behaves the same way.
	 */
	private int speEnemySort = -1;
	private int bossSort = -1;
    private int norOneWaveCount = 0;
    private float norRefreshTime = 0;
    private int speOneWaveCount = 0;
    private float speRefreshTime = 0;
    private float oneWaveCoolTime = 0;

	public final int getStarCount() {
		return starCount;
	}

	public final void setNorRefreshTime(float norRefreshTime) {
		this.norRefreshTime = norRefreshTime;
	}

	public final void setStarCount(int starCount) {
		this.starCount = starCount;
	}

	public final int getBossSort() {
		return bossSort;
	}

	public final void setSpeRefreshTime(float speRefreshTime) {
		this.speRefreshTime = speRefreshTime;
	}

	public final void setBossSort(int bossSort) {
		this.bossSort = bossSort;
	}

	/**
	 * Returns the live list, not a copy; the loader appends to it directly, so every caller shares
	 * the same contents.
	 */
	public final ArrayList getEnemySortList() {
		return enemySortList;
	}

	public final void setOneWaveCoolTime(float oneWaveCoolTime) {
		this.oneWaveCoolTime = oneWaveCoolTime;
	}

	public final void setNorOneWaveCount(int norOneWaveCount) {
		this.norOneWaveCount = norOneWaveCount;
	}

	public final int getNorOneWaveCount() {
		return norOneWaveCount;
	}

	public final void setSpeOneWaveCount(int speOneWaveCount) {
		this.speOneWaveCount = speOneWaveCount;
	}

	public final float getNorRefreshTime() {
		return norRefreshTime;
	}

	public final void setSpeEnemySort(int speEnemySort) {
		this.speEnemySort = speEnemySort;
	}

	public final int getSpeOneWaveCount() {
		return speOneWaveCount;
	}

	public final float getSpeRefreshTime() {
		return speRefreshTime;
	}

	public final float getOneWaveCoolTime() {
		return oneWaveCoolTime;
	}

	public final int getSpeEnemySort() {
		return speEnemySort;
	}

	

}
