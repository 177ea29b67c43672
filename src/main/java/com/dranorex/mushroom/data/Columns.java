/*
 * Lists the column names of each game table in the order GameDatabase reads them. The loaders
 * index these arrays by position, so each array's order is part of the contract: moving a name
 * shifts which setter receives which column. upgradePlayerUnit also writes playerAttrColumns[5]
 * directly, so that slot must stay "grade".
 */
package com.dranorex.mushroom.data;

public final class Columns {
     /**
      * Indices 0 to 20; loadUnits reads every one, in this order, for each playerAttr row.
      */
     public static final String[] playerAttrColumns = new String[] { "type",
               "name", "unlockBigStage", "unlockSmallStage",
               "unlockDiamondValue", "grade", "updateDiamondValue",
               "buildPowerValue", "lifeValue", "attackValue", "moveSpanValue",
               "coolTime", "isRemote", "attackRangeValue", "addLifeValue",
               "addAttackValue", "bulletType", "bulletX", "bulletY","weaponsType","gunType" };
     /**
      * Enemy rows use indices 0 to 11; there is no grade or unlock data, so enemy stats are never
      * scaled.
      */
     public static final String[] enemyAttrColumns = new String[] { "type",
               "name", "lifeValue", "attackValue", "moveSpanValue", "sort",
               "attackRangeValue", "bulletType", "bulletX", "bulletY" ,"weaponsType","gunType"};
     public static final String[] castleAttrColumns = new String[] { "stage",
               "lifeValue", "firstReward", "secondReward", "towerCount",
               "playerCastleImg", "enemyCastleImg" };
     /**
      * Indices 1 and 2 hold ints that loadGameAttr turns into booleans by testing for nonzero.
      */
     public static final String[] gameAttrColumns = new String[] { "diamondValue",
               "isOpenBgSound", "isOpenGameSound", "unlockBigStage",
               "unlockSmallStage", "gameDate" ,"jineng1","jineng2"};
     public static final String[] towerAttrColumns = new String[] { "type", "name",
               "updatePowerValue", "addPowerValue", "updateDiamondValue",
               "addDiamondValue" };
     /**
      * Index 0 is not read by loadStageAttr; the row is found by stageId = stage * 10 + subStage
      * instead.
      */
     public static final String[] stageAttrColumns = new String[] { "stageId",
               "starCount", "enemySort", "speEnemySort", "bossSort",
               "norOneWaveCount", "norRefreshTime", "speOneWaveCount",
               "speRefreshTime", "oneWaveCoolTime"};
     public static final String[] chengJiuAttrColumns = new String[] { "id",
            "chengJiuFinish", "chengJiuReward", "shangJinFinish",
            "shangJinReward"};
}
