package com.dranorex.mushroom.resource;

/**
 * Sound ids of the effects loaded by LoadingThread. They differ from the fixed ids 0 (click),
 * 3 (dead), 15 (explode) and 30 (star).
 */
public final class GameConstants
{
	/** indexed by a unit's gunType */
	public static final int[] gunSoundIds = { 5, 6, 7, 8, 9 };

	/** indexed by a unit's weaponsType */
	public static final int[] weaponSoundIds = { 10, 11, 12, 13 };

	/** one for each hero skill */
	public static final int[] heroSkillSoundIds = { 20, 21, 22 };
}
