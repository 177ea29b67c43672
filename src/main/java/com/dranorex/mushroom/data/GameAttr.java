/*
 * Holds the saved game state from the gameAttr table, built fresh by each
 * GameDatabase.loadGameAttr call and again after each updateGameAttr. Changing a field here does
 * not reach the database; updates go through updateGameAttr with a column name, which writes the
 * row and returns a new GameAttr.
 */
package com.dranorex.mushroom.data;

public final class GameAttr {
	private int diamondValue = 0;
	/**
	 * Both sound flags start on, but the loader always overwrites them from the stored ints, 0
	 * meaning off and anything else on.
	 */
	private boolean isOpenBgSound = true;
	private boolean isOpenGameSound = true;
	private int unlockBigStage = 0;
	private int unlockSmallStage = 0;
	private int jineng1 = 0;
	private int jineng2 = 0;
	/**
	 * Kept as the raw string from the gameDate column; nothing here parses it.
	 */
	private String gameDate;

	public final int getDiamondValue() {
		return diamondValue;
	}

	public final void setDiamondValue(int diamondValue) {
		this.diamondValue = diamondValue;
	}

	public final void setGameDate(String gameDate) {
		this.gameDate = gameDate;
	}

	public final void setOpenBgSound(boolean isOpenBgSound) {
		this.isOpenBgSound = isOpenBgSound;
	}

	public final void setUnlockBigStage(int unlockBigStage) {
		this.unlockBigStage = unlockBigStage;
	}

	public final void setOpenGameSound(boolean isOpenGameSound) {
		this.isOpenGameSound = isOpenGameSound;
	}

	public final boolean isOpenBgSound() {
		return isOpenBgSound;
	}

	public final void setUnlockSmallStage(int unlockSmallStage) {
		this.unlockSmallStage = unlockSmallStage;
	}

	public final boolean isOpenGameSound() {
		return isOpenGameSound;
	}

	public final int getUnlockBigStage() {
		return unlockBigStage;
	}

	public final void setJineng1(int jineng1) {
		this.jineng1 = jineng1;
	}

	public final int getUnlockSmallStage() {
		return unlockSmallStage;
	}

	public final void setJineng2(int jineng2) {
		this.jineng2 = jineng2;
	}

	public final int getJineng2() {
		return jineng2;
	}

}
