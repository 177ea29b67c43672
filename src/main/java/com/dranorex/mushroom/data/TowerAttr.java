/*
 * Holds one towerAttr row selected by type in GameDatabase.loadTowerAttr, which copies each of the
 * six columns into the field of the same name. The values are plain numbers as stored; the loader
 * does no arithmetic on the update and add pairs.
 */
package com.dranorex.mushroom.data;

public final class TowerAttr {
	private int type = 0;
    /**
     * Stays null until setName runs; the loader sets it from the name column.
     */
    private String name = null;
    private int updatePowerValue = 0;
    private int addPowerValue = 0;
    private int updateDiamondValue = 0;
    private int addDiamondValue = 0;
	public final int getUpdatePowerValue() {
		return updatePowerValue;
	}
	public final void setType(int type) {
		this.type = type;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	public final int getAddPowerValue() {
		return addPowerValue;
	}
	public final void setUpdatePowerValue(int updatePowerValue) {
		this.updatePowerValue = updatePowerValue;
	}
	public final int getUpdateDiamondValue() {
		return updateDiamondValue;
	}
	public final void setAddPowerValue(int addPowerValue) {
		this.addPowerValue = addPowerValue;
	}
	public final int getAddDiamondValue() {
		return addDiamondValue;
	}
	public final void setUpdateDiamondValue(int updateDiamondValue) {
		this.updateDiamondValue = updateDiamondValue;
	}
	public final void setAddDiamondValue(int addDiamondValue) {
		this.addDiamondValue = addDiamondValue;
	}
}
