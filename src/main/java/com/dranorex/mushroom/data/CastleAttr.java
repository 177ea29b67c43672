/*
 * Holds one row of the castleAttr table, which GameDatabase.loadCastleAttr fills through the
 * setters using the names in Columns.castleAttrColumns, matched field by field.
 */
package com.dranorex.mushroom.data;

public final class CastleAttr {
        /**
         * Key of the row; the loader queries with "stage = " plus the requested castle id, so this
         * equals that id.
         */
        private int stage;
        private int lifeValue;
        private int firstReward;
        private int secondReward;
        private int towerCount;
        private int playerCastleImg;
        private int enemyCastleImg;
        /**
         * Value read straight from the lifeValue column; nothing here scales or checks it.
         */
        public final int getLifeValue() {
               return lifeValue;
        }
        public final void setStage(int stage) {
               this.stage = stage;
        }
        public final int getFirstReward() {
               return firstReward;
        }
        public final void setLifeValue(int lifeValue) {
               this.lifeValue = lifeValue;
        }
        public final int getSecondReward() {
               return secondReward;
        }
        public final void setFirstReward(int firstReward) {
               this.firstReward = firstReward;
        }
        public final void setSecondReward(int secondReward) {
               this.secondReward = secondReward;
        }
        /**
         * Copied from the towerCount column; no range is enforced here.
         */
        public final int getTowerCount() {
               return towerCount;
        }
        public final void setTowerCount(int towerCount) {
               this.towerCount = towerCount;
        }
        public final void setPlayerCastleImg(int playerCastleImg) {
               this.playerCastleImg = playerCastleImg;
        }
        public final void setEnemyCastleImg(int enemyCastleImg) {
               this.enemyCastleImg = enemyCastleImg;
        }
        
}
