/*
 * Holds the four finish and reward columns of one chengJiuAttr row as
 * GameDatabase.loadChengJiuAttr reads them; the row's id is used only in that query's where clause
 * and is not copied into chengJiuId.
 */
package com.dranorex.mushroom.data;

public final class ChengJiuAttr {
	private int chengJiuId = 0;
	private int chengJiuFinish = 0;
	private int chengJiuReward = 0;
	private int shangJinFinish = 0;
	private int shangJinReward = 0;

	/**
	 * Integer values as stored; GameDatabase.unlockChengJiu writes 1 into a named column, so a
	 * reload after that call returns 1 for that column.
	 */
	public final int getChengJiuFinish() {
		return chengJiuFinish;
	}

	public final int getChengJiuReward() {
		return chengJiuReward;
	}

	public final void setChengJiuFinish(int chengJiuFinish) {
		this.chengJiuFinish = chengJiuFinish;
	}

	public final int getShangJinFinish() {
		return shangJinFinish;
	}

	public final void setChengJiuReward(int chengJiuReward) {
		this.chengJiuReward = chengJiuReward;
	}

	public final int getShangJinReward() {
		return shangJinReward;
	}

	public final void setShangJinFinish(int shangJinFinish) {
		this.shangJinFinish = shangJinFinish;
	}

	public final void setShangJinReward(int shangJinReward) {
		this.shangJinReward = shangJinReward;
	}

}
