/*
 * Describes one unit type, used for both playerAttr and enemyAttr rows loaded by
 * GameDatabase.loadUnits. Which fields hold real data depends on the source: player rows fill
 * unlock, cost, grade, build power, cool time, remote and per-grade increments, while enemy rows
 * fill sort instead; the rest keep their defaults. For player units, lifeValue and attackValue
 * hold stats already scaled by grade, and GameDatabase.upgradePlayerUnit changes grade and these
 * two stats together in place.
 */
package com.dranorex.mushroom.data;

public final class UnitAttr {
	private int type = 0;
	private String name;
	/**
	 * Player rows read it from the grade column; upgradePlayerUnit adds 1 and stores only this
	 * value back, since loading rebuilds the scaled stats from it.
	 */
	private int grade = 0;
	private int updateDiamondValue = 0;
	private int buildPowerValue = 0;
	private int bonusValue = 0;
	/**
	 * For player units this is base plus (grade - 1) * addLifeValue, e.g. base 100, increment 20,
	 * grade 3 gives 140; enemy units keep the raw column value.
	 */
	private int lifeValue = 0;
	private int attackValue = 0;
	private int reserved = 0;
	/**
	 * Float type, but loadUnits reads it with Cursor.getInt, so loaded values are always whole
	 * numbers; coolTime is read the same way.
	 */
	private float moveSpanValue = 0;
	private float coolTime = 0;
	private int unlockBigStage = 0;
	private int unlockSmallStage = 0;
	private int unlockDiamondValue = 0;
	/**
	 * Player rows store it as an int column; any nonzero value becomes true.
	 */
	private boolean isRemote = false;
	private int attackRangeValue = 0;
	/**
	 * Added to lifeValue once per grade above 1; addAttackValue works the same way for
	 * attackValue.
	 */
	private int addLifeValue = 0;
	private int addAttackValue = 0;
	/**
	 * Filled only from enemyAttr rows; player units keep 0.
	 */
	private int sort = 0;
	/**
	 * Loaded for both player and enemy rows, as are weaponsType and gunType; the -1 defaults show
	 * only on objects built without the loader.
	 */
	private int bulletType = -1; 
	private int bulletX = 0;
	private int bulletY = 0;
	private int weaponsType = -1;
	private int gunType = -1;
	public final int getType() {
		return type;
	}
	public final void setMoveSpanValue(float moveSpanValue) {
		this.moveSpanValue = moveSpanValue;
	}
	public final void setType(int type) {
		this.type = type;
	}

	public final void setName(String name) {
		this.name = name;
	}
	public final void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}

	public final int getAddLifeValue() {
		return addLifeValue;
	}
	public final void setCoolTime(float coolTime) {
		this.coolTime = coolTime;
	}

	public final void setAddLifeValue(int addLifeValue) {
		this.addLifeValue = addLifeValue;
	}
	public final int getAddAttackValue() {
		return addAttackValue;
	}


	public final void setAddAttackValue(int addAttackValue) {
		this.addAttackValue = addAttackValue;
	}
	public final void setAttackRangeValue(int attackRangeValue) {
		this.attackRangeValue = attackRangeValue;
	}

	public final boolean isRemote() {
		return isRemote;
	}
	public final int getAttackRangeValue() {
		return attackRangeValue;
	}

	public final void setGrade(int grade) {
		this.grade = grade;
	}

	public final int getGrade() {
		return grade;
	}
	public final void setLifeValue(int lifeValue) {
		this.lifeValue = lifeValue;
	}

	public final int getLifeValue() {
		return lifeValue;
	}
	public final void setAttackValue(int attackValue) {
		this.attackValue = attackValue;
	}

	public final int getAttackValue() {
		return attackValue;
	}

	public final void setUpdateDiamondValue(int updateDiamondValue) {
		this.updateDiamondValue = updateDiamondValue;
	}
	public final float getMoveSpanValue() {
		return moveSpanValue;
	}

	public final void setBuildPowerValue(int buildPowerValue) {
		this.buildPowerValue = buildPowerValue;
	}
	public final int getUpdateDiamondValue() {
		return updateDiamondValue;
	}

	public final void setUnlockBigStage(int unlockBigStage) {
		this.unlockBigStage = unlockBigStage;
	}
	public final int getBuildPowerValue() {
		return buildPowerValue;
	}
	public final void setUnlockSmallStage(int unlockSmallStage) {
		this.unlockSmallStage = unlockSmallStage;
	}
	public final String getName() {
		return name;
	}
	public final void setUnlockDiamondValue(int unlockDiamondValue) {
		this.unlockDiamondValue = unlockDiamondValue;
	}
	public final int getUnlockBigStage() {
		return unlockBigStage;
	}
	public final void setSort(int sort) {
		this.sort = sort;
	}
	public final int getUnlockSmallStage() {
		return unlockSmallStage;
	}
	public final void setBonusValue(int bonusValue) {
		this.bonusValue = bonusValue;
	}
	public final int getUnlockDiamondValue() {
		return unlockDiamondValue;
	}

	public final void setBulletX(int bulletX) {
		this.bulletX = bulletX;
	}

	public final int getSort() {
		return sort;
	}

	public final void setBulletY(int bulletY) {
		this.bulletY = bulletY;
	}

	public final int getBonusValue() {
		return bonusValue;
	}

	public final void setBulletType(int bulletType) {
		this.bulletType = bulletType;
	}
	public final int getBulletX() {
		return bulletX;
	}

	public final void setWeaponsType(int weaponsType) {
		this.weaponsType = weaponsType;
	}

	public final int getBulletY() {
		return bulletY;
	}
	public final void setGunType(int gunType) {
		this.gunType = gunType;
	}
	public final int getBulletType() {
		return bulletType;
	}

	public final int getWeaponsType() {
		return weaponsType;
	}

	public final int getGunType() {
		return gunType;
	}

}
