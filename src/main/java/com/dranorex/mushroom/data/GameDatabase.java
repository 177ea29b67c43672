/*
 * Copies a bundled SQLite database out of the app assets and serves game data from it through
 * static methods. An instance is needed only to open the file: openDatabase copies the asset when
 * the file is missing, copyDatabaseFromAssets always copies it, and both store the connection in
 * the static database field that every other method reads. The load methods run a query, read the
 * first row into a fresh attribute object via the names in Columns, and close the cursor; the
 * update methods write one column with ContentValues. loadUnits caches all player and enemy unit
 * types in two shared static lists.
 */
package com.dranorex.mushroom.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class GameDatabase {

     /**
      * Built once when the class loads: the literal "/data" followed by the absolute path of
      * Environment.getDataDirectory() and a fixed folder name; both open paths append
      * "/MushroomTD.db" to it.
      */
     public final static String dataPath = "/data"
               + Environment.getDataDirectory().getAbsolutePath()
               + "/com.dranorex.loser.activity.mms";

     /**
      * Bytes read per chunk while copying the asset; it sets only the chunk size, not a limit on
      * the file size.
      */
     private final int bufferSize = 400000;
     /**
      * Shared connection for all static methods; it stays null until openDatabase or
      * copyDatabaseFromAssets succeeds, and a static method called before that fails with a
      * NullPointerException.
      */
     private static SQLiteDatabase database;
     private Context context;

     /**
      * Caches filled by loadUnits and handed out directly by the getters, so callers hold the same
      * list objects that the next loadUnits clears and refills.
      */
     private static ArrayList<UnitAttr> playerUnits = new ArrayList<UnitAttr>();
     private static ArrayList<UnitAttr> enemyUnits = new ArrayList<UnitAttr>();

     /**
      * The context is used only to reach the assets when copying.
      */
     public GameDatabase(Context context) {
          this.context = context;
     }

     /**
      * Returns an open connection, or null after logging if the copy fails with an IOException. An
      * existing file is opened as is, so progress written to it is kept across starts.
      */
     private SQLiteDatabase openDatabaseFile(String databasePathAndName) {
          SQLiteDatabase result = null;
          try {
               File file = new File(databasePathAndName);

               if (file.exists() == false) {
                    try (InputStream is = context.getAssets().open("MushroomTD");
                              FileOutputStream fos = new FileOutputStream(
                                        databasePathAndName)) {
                         byte buffer[] = new byte[bufferSize];
                         int count = 0;

                         // read returns -1 at end of stream, which ends the loop; each chunk is
                         // written with its actual count so the last partial chunk is not padded.
                         while ((count = is.read(buffer)) > 0) {
                              fos.write(buffer, 0, count);
                         }
                    } catch (IOException e) {
                         // a partial copy is removed, so the next start copies again
                         file.delete();
                         // Rethrown so the outer handler logs it and the method returns null.
                         throw e;
                    }
               }

               // Runs for both an existing and a freshly copied file; a null factory selects the
               // default cursor factory.
               result = SQLiteDatabase.openOrCreateDatabase(
                         databasePathAndName, null);

          } catch (FileNotFoundException e) {
               // FileNotFoundException is caught before IOException because it is a subclass; both
               // handlers only log and fall through to return null.
               Log.e("Database", "File not found");
               e.printStackTrace();
          } catch (IOException e) {
               Log.e("Database", "IO exception");
               e.printStackTrace();
          }

          return result;
     }

     /**
      * Raises a player unit's grade by one in both the object and the playerAttr row, and returns
      * the same object. Only grade is written back; life and attack are raised in memory by one
      * increment each when the new grade is above 1, which matches what loadUnits would rebuild.
      * Example: grade 2 with life 120 and addLifeValue 20 becomes grade 3 with life 140. Going
      * from 0 to 1 changes no stats.
      */
     public final static UnitAttr upgradePlayerUnit(UnitAttr unitAttr) {

          ContentValues values = new ContentValues();
          unitAttr.setGrade(unitAttr.getGrade() + 1);
          values.put(Columns.playerAttrColumns[5], unitAttr.getGrade());
          if (unitAttr.getGrade() > 1) {
               unitAttr.setLifeValue(unitAttr.getLifeValue()
                         + unitAttr.getAddLifeValue());
               unitAttr.setAttackValue(unitAttr.getAttackValue()
                         + unitAttr.getAddAttackValue());
          }
          // Every row with this type is updated; the int is concatenated directly into the clause.
          String whereClause = "type = " + unitAttr.getType();
          database.update("playerAttr", values, whereClause, null);
          return unitAttr;
     }

     /**
      * Reads the castleAttr row whose stage equals castleId. The result of moveToFirst is not
      * checked, so a matching row must exist; with none, the first getInt throws.
      */
     public final static CastleAttr loadCastleAttr(int castleId) {
          CastleAttr castleAttr = new CastleAttr();
          String sql = "Select * From castleAttr where stage = " + castleId;
          Cursor cur = database.rawQuery(sql, null);
          cur.moveToFirst();
          castleAttr.setStage(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[0])));
          castleAttr.setLifeValue(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[1])));
          castleAttr.setFirstReward(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[2])));
          castleAttr.setSecondReward(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[3])));
          castleAttr.setTowerCount(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[4])));
          castleAttr.setPlayerCastleImg(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[5])));
          castleAttr.setEnemyCastleImg(cur.getInt(cur
                    .getColumnIndex(Columns.castleAttrColumns[6])));
          cur.close();
          return castleAttr;
     }

     /**
      * Writes value into the named column of the row with id 0 and returns a freshly loaded
      * GameAttr. loadGameAttr reads the first row without a filter, so the returned values show
      * this update when that first row is the id 0 row.
      */
     public final static GameAttr updateGameAttr(String column, int value) {
          ContentValues values = new ContentValues();
          values.put(column, value);
          String whereClause = "id = 0";
          database.update("gameAttr", values, whereClause, null);

          return loadGameAttr();

     }

     /**
      * Finds the row by stageId = stage * 10 + subStage, e.g. stage 2, subStage 3 gives 23, so
      * subStage must stay within 0 to 9 to keep ids distinct. starCount is always read; the enemy
      * fields are read only when isEnemy is true.
      */
     public final static StageAttr loadStageAttr(int stage, int subStage,
               boolean isEnemy) {
          StageAttr stageAttr = new StageAttr();
          int stageId = stage * 10 + subStage;
          String sql = "Select * From stageAttr where stageId = " + stageId;
          Cursor cur = database.rawQuery(sql, null);
          cur.moveToFirst();
          stageAttr.setStarCount(cur.getInt(cur
                    .getColumnIndex(Columns.stageAttrColumns[1])));
          if (isEnemy) {
               String enemySort = cur.getString(cur
                         .getColumnIndex(Columns.stageAttrColumns[2]));
               // Splits the '#'-separated enemySort text into integers: each piece before a '#' is
               // parsed unless empty, then the remainder after the last '#' is parsed. "4#7#9"
               // gives [4, 7, 9] and "4##7" gives [4, 7]; text ending in '#' leaves an empty
               // remainder that Integer.parseInt rejects with a NumberFormatException.
               while (enemySort.indexOf("#") != -1) {
                    String sort = enemySort.substring(0, enemySort.indexOf("#"));
                    System.out.println(sort);
                    if (!sort.equals("")) {
                         stageAttr.getEnemySortList().add(
                                   Integer.parseInt(sort));
                    }
                    enemySort = enemySort.substring(enemySort.indexOf("#") + 1,
                              enemySort.length());
               }
               stageAttr.getEnemySortList().add(Integer.parseInt(enemySort));
               stageAttr.setSpeEnemySort(cur.getInt(cur
                         .getColumnIndex(Columns.stageAttrColumns[3])));
               stageAttr.setBossSort(cur.getInt(cur
                         .getColumnIndex(Columns.stageAttrColumns[4])));
               stageAttr.setNorOneWaveCount(cur.getInt(cur
                         .getColumnIndex(Columns.stageAttrColumns[5])));
               // Refresh and cool times are read with getFloat so fractional values survive,
               // unlike the int counts.
               stageAttr.setNorRefreshTime(cur.getFloat(cur
                         .getColumnIndex(Columns.stageAttrColumns[6])));
               stageAttr.setSpeOneWaveCount(cur.getInt(cur
                         .getColumnIndex(Columns.stageAttrColumns[7])));
               stageAttr.setSpeRefreshTime(cur.getFloat(cur
                         .getColumnIndex(Columns.stageAttrColumns[8])));
               stageAttr.setOneWaveCoolTime(cur.getFloat(cur
                         .getColumnIndex(Columns.stageAttrColumns[9])));
          }

          cur.close();
          return stageAttr;
     }

     /**
      * Sets the given column to 1 for the chengJiuAttr row with this id; the column name is passed
      * in, so any of the row's columns can be set by this one method.
      */
     public final static void unlockChengJiu(int chengJiuId, String column) {
          ContentValues values = new ContentValues();
          values.put(column, 1);
          String whereClause = "id = " + chengJiuId;
          database.update("chengJiuAttr", values, whereClause, null);

     }

     /**
      * stageId here is the combined value stage * 10 + subStage that loadStageAttr also uses.
      */
     public final static void updateStageAttr(int stageId, String column,
               int value) {
          ContentValues values = new ContentValues();
          values.put(column, value);
          String whereClause = "stageId = " + stageId;
          database.update("stageAttr", values, whereClause, null);
     }

     /**
      * Like loadCastleAttr, this requires a towerAttr row with the given type and reads only the
      * first match.
      */
     public final static TowerAttr loadTowerAttr(int towerType) {
          TowerAttr towerAttr = new TowerAttr();
          String sql = "Select * From towerAttr where type = " + towerType;
          Cursor cur = database.rawQuery(sql, null);
          cur.moveToFirst();
          towerAttr.setType(cur.getInt(cur
                    .getColumnIndex(Columns.towerAttrColumns[0])));
          towerAttr.setName(cur.getString(cur
                    .getColumnIndex(Columns.towerAttrColumns[1])));
          towerAttr.setUpdatePowerValue(cur.getInt(cur
                    .getColumnIndex(Columns.towerAttrColumns[2])));
          towerAttr.setAddPowerValue(cur.getInt(cur
                    .getColumnIndex(Columns.towerAttrColumns[3])));
          towerAttr.setUpdateDiamondValue(cur.getInt(cur
                    .getColumnIndex(Columns.towerAttrColumns[4])));
          towerAttr.setAddDiamondValue(cur.getInt(cur
                    .getColumnIndex(Columns.towerAttrColumns[5])));
          cur.close();
          return towerAttr;
     }

     /**
      * Reads columns 1 to 4 of the row with this id; index 0, the id itself, is not copied into
      * the result.
      */
     public final static ChengJiuAttr loadChengJiuAttr(int chengJiuId) {
          ChengJiuAttr chengJiuAttr = new ChengJiuAttr();
          String sql = "Select * From chengJiuAttr where id = " + chengJiuId;
          Cursor cur = database.rawQuery(sql, null);
          cur.moveToFirst();
          chengJiuAttr.setChengJiuFinish(cur.getInt(cur
                    .getColumnIndex(Columns.chengJiuAttrColumns[1])));
          chengJiuAttr.setChengJiuReward(cur.getInt(cur
                    .getColumnIndex(Columns.chengJiuAttrColumns[2])));
          chengJiuAttr.setShangJinFinish(cur.getInt(cur
                    .getColumnIndex(Columns.chengJiuAttrColumns[3])));
          chengJiuAttr.setShangJinReward(cur.getInt(cur
                    .getColumnIndex(Columns.chengJiuAttrColumns[4])));
          cur.close();
          return chengJiuAttr;
     }

     /**
      * Closes the shared connection but leaves the field set, so static calls afterwards fail
      * until openDatabase or copyDatabaseFromAssets assigns a new one.
      */
     public final static void close() {
          database.close();
     }

     /**
      * Reads the first row of gameAttr with no filter; the two sound columns are ints turned into
      * booleans, nonzero meaning on.
      */
     public final static GameAttr loadGameAttr() {
          GameAttr gameAttr = new GameAttr();
          String sql = "Select * From gameAttr";
          Cursor cur = database.rawQuery(sql, null);
          cur.moveToFirst();
          gameAttr.setDiamondValue(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[0])));
          gameAttr.setOpenBgSound(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[1])) != 0);
          gameAttr.setOpenGameSound(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[2])) != 0);
          gameAttr.setUnlockBigStage(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[3])));
          gameAttr.setUnlockSmallStage(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[4])));
          gameAttr.setGameDate(cur.getString(cur
                    .getColumnIndex(Columns.gameAttrColumns[5])));
          gameAttr.setJineng1(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[6])));
          gameAttr.setJineng2(cur.getInt(cur
                    .getColumnIndex(Columns.gameAttrColumns[7])));
          cur.close();
          return gameAttr;
     }

     /**
      * Rebuilds both cached lists from scratch, so repeated calls do not duplicate entries. An
      * empty table leaves its list empty because moveToFirst returns false.
      */
     public final static void loadUnits() {

          playerUnits.clear();
          enemyUnits.clear();

          String sql = "Select * From playerAttr";
          Cursor cur = database.rawQuery(sql, null);
          if (cur.moveToFirst()) {
               do {
                    UnitAttr unitAttr = new UnitAttr();
                    unitAttr.setType(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[0])));
                    unitAttr.setName(cur.getString(cur
                              .getColumnIndex(Columns.playerAttrColumns[1])));
                    unitAttr.setUnlockBigStage(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[2])));
                    unitAttr
                              .setUnlockSmallStage(cur.getInt(cur
                                        .getColumnIndex(Columns.playerAttrColumns[3])));
                    unitAttr.setUnlockDiamondValue(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[4])));
                    unitAttr.setGrade(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[5])));
                    unitAttr
                              .setUpdateDiamondValue(cur.getInt(cur
                                        .getColumnIndex(Columns.playerAttrColumns[6])));
                    unitAttr.setBuildPowerValue(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[7])));
                    unitAttr.setLifeValue(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[8])));
                    unitAttr.setAttackValue(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[9])));
                    unitAttr.setMoveSpanValue(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[10])));
                    // Cool time and move span arrive through getInt, so the float fields receive
                    // whole numbers only.
                    unitAttr.setCoolTime(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[11])));
                    unitAttr.setRemote(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[12])) != 0);
                    unitAttr
                              .setAttackRangeValue(cur.getInt(cur
                                        .getColumnIndex(Columns.playerAttrColumns[13])));
                    unitAttr.setAddLifeValue(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[14])));
                    unitAttr
                              .setAddAttackValue(cur.getInt(cur
                                        .getColumnIndex(Columns.playerAttrColumns[15])));
                    unitAttr.setBulletType(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[16])));
                    unitAttr.setBulletX(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[17])));
                    unitAttr.setBulletY(cur.getInt(cur
                              .getColumnIndex(Columns.playerAttrColumns[18])));
                    unitAttr.setWeaponsType(cur.getInt(cur
                            .getColumnIndex(Columns.playerAttrColumns[19])));
                    unitAttr.setGunType(cur.getInt(cur
                            .getColumnIndex(Columns.playerAttrColumns[20])));
                    // Rebuilds graded stats from the stored base: grade 3 with base attack 10 and
                    // addAttackValue 5 gives 10 + 2 * 5 = 20. Grades 0 and 1 keep the base values.
                    if (unitAttr.getGrade() > 1) {
                         unitAttr.setLifeValue(unitAttr.getLifeValue()
                                   + ((unitAttr.getGrade() - 1) * unitAttr
                                             .getAddLifeValue()));
                         unitAttr.setAttackValue(unitAttr.getAttackValue()
                                   + ((unitAttr.getGrade() - 1) * unitAttr
                                             .getAddAttackValue()));
                    }
                    playerUnits.add(unitAttr);
               } while (cur.moveToNext());
          }
          cur.close();

          // Enemy rows fill a smaller set of fields and get no grade scaling; sort is set only
          // here.
          sql = "Select * From enemyAttr";
          cur = database.rawQuery(sql, null);
          if (cur.moveToFirst()) {
               do {
                    UnitAttr unitAttr = new UnitAttr();
                    unitAttr.setType(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[0])));
                    unitAttr.setName(cur.getString(cur
                              .getColumnIndex(Columns.enemyAttrColumns[1])));
                    unitAttr.setLifeValue(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[2])));
                    unitAttr.setAttackValue(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[3])));
                    unitAttr.setMoveSpanValue(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[4])));
                    unitAttr.setSort(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[5])));
                    unitAttr.setAttackRangeValue(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[6])));
                    unitAttr.setBulletType(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[7])));
                    unitAttr.setBulletX(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[8])));
                    unitAttr.setBulletY(cur.getInt(cur
                              .getColumnIndex(Columns.enemyAttrColumns[9])));
                    unitAttr.setWeaponsType(cur.getInt(cur
                            .getColumnIndex(Columns.enemyAttrColumns[10])));
                    unitAttr.setGunType(cur.getInt(cur
                            .getColumnIndex(Columns.enemyAttrColumns[11])));
                    enemyUnits.add(unitAttr);
               } while (cur.moveToNext());
          }
          cur.close();
     }

     /**
      * Returns the shared list itself, not a copy; it is empty until loadUnits runs.
      */
     public static ArrayList<UnitAttr> getPlayerUnits() {
          return playerUnits;
     }

     public static ArrayList<UnitAttr> getEnemyUnits() {
          return enemyUnits;
     }

     /**
      * Opens the database file, copying it from assets first only if it is absent; on failure the
      * field becomes null.
      */
     public final void openDatabase() {

          database = openDatabaseFile(dataPath + "/MushroomTD.db");
     }

     /**
      * Copies the asset over the database file every time, replacing any stored progress, then
      * opens it. If the copy fails, the exception is logged and the field keeps whatever
      * connection it had.
      */
     public final void copyDatabaseFromAssets() {
          try {
               try (InputStream in = context.getAssets().open("MushroomTD");
                         FileOutputStream out = new FileOutputStream(dataPath
                                   + "/MushroomTD.db")) {
                    byte[] buffer = new byte[bufferSize];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                         out.write(buffer, 0, length);
                    }
               }
               database = SQLiteDatabase.openOrCreateDatabase(dataPath
                         + "/MushroomTD.db", null);

          } catch (FileNotFoundException e) {
               Log.e("Database", "File not found");
               e.printStackTrace();
          } catch (IOException e) {
               Log.e("Database", "IO exception");
               e.printStackTrace();
          }
     }

}
