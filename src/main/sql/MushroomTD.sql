-- MushroomTD: the game's bundled SQLite database.
--
-- The build makes the asset `MushroomTD` from this file:
--     sqlite3 <asset file> < src/main/sql/MushroomTD.sql
-- Start from a new, empty file. GameDatabase copies the asset to the device on first start
-- and keeps that copy afterwards, so changes here reach only new installs or a settings reset.
--
-- Table and column names come from com.dranorex.mushroom.data.Columns. GameDatabase finds
-- columns by name, so column order here does not matter; it follows Columns for readability.
-- Column types follow the cursor getter used for each column: getInt -> INTEGER,
-- getFloat -> REAL, getString -> TEXT.
-- Times are in seconds. Prices and rewards are in diamonds. Build costs are in power points:
-- a battle starts with 5, gains 1 every 2 s, and holds at most 30.
-- -1 means "none" in these columns: speEnemySort and bossSort (GameWaveThread checks for -1),
-- and bulletType/weaponsType/gunType where a row never reads them. weaponsType is read only by
-- melee units and gunType/bulletType only by ranged ones, with no check for -1.


-- Player units. loadUnits reads the rows in table order and callers use
-- getPlayerUnits().get(type), so type is the primary key: rows come back in type order.
-- Type 0 is the hero. Types 1..12 are the unit buttons in battle and the pages of the unit shop.
-- The hero and units 1..2 are owned from the start (grade 1, no buy price). The hero is not
-- built from a button and the shop does not show it, so its power cost, cool time and buy price are 0.
CREATE TABLE playerAttr (
    type               INTEGER PRIMARY KEY,
    name               TEXT,
    unlockBigStage     INTEGER,  -- chapter 0..3 in which the unit unlocks
    unlockSmallStage   INTEGER,  -- level 0..9 in that chapter; battle shows "chapter+1-level+1" on a locked button
    unlockDiamondValue INTEGER,  -- shop price to buy the unit (grade 0 -> 1)
    grade              INTEGER,  -- 0 = not owned; 1..20 = owned, at this level (the only column the game writes)
    updateDiamondValue INTEGER,  -- shop price of each upgrade (grade +1), up to grade 20
    buildPowerValue    INTEGER,  -- power that one unit costs in battle
    lifeValue          INTEGER,  -- life at grade 1
    attackValue        INTEGER,  -- damage per hit at grade 1
    moveSpanValue      INTEGER,  -- pixels moved per 60 ms step
    coolTime           INTEGER,  -- seconds between builds, whole seconds (read with getInt); nothing uses it yet
    isRemote           INTEGER,  -- 0 = melee (hits on touch), 1 = ranged (fires bullets)
    attackRangeValue   INTEGER,  -- ranged only: reach in pixels; the bullet flies 1.5 times this
    addLifeValue       INTEGER,  -- life added per grade above 1
    addAttackValue     INTEGER,  -- damage added per grade above 1
    bulletType         INTEGER,  -- ranged only: index into ImageAssets.bulletImages (0..10)
    bulletX            INTEGER,  -- ranged only: muzzle offset from the sprite's front edge
    bulletY            INTEGER,  -- ranged only: muzzle offset from the sprite's top
    weaponsType        INTEGER,  -- melee only: index into GameConstants.weaponSoundIds (0..3)
    gunType            INTEGER   -- ranged only: index into GameConstants.gunSoundIds (0..4); 2 fires two half-damage shots
);

INSERT INTO playerAttr (type, name, unlockBigStage, unlockSmallStage, unlockDiamondValue, grade,
        updateDiamondValue, buildPowerValue, lifeValue, attackValue, moveSpanValue, coolTime,
        isRemote, attackRangeValue, addLifeValue, addAttackValue, bulletType, bulletX, bulletY,
        weaponsType, gunType)
VALUES
    -- type name            big sml   buy gr  upg pow life atk spd cool rem range +life +atk bul  bx  by wpn gun
    ( 0, 'Hero',             0,  0,    0, 1, 150,  0, 800, 40,  2,  0,  1,  350,  40,  4,  0, 20, 40, -1,  0),
    ( 1, 'Swordsman',        0,  0,    0, 1,  20,  3, 120, 12,  3,  2,  0,    0,  12,  1, -1,  0,  0,  0, -1),
    ( 2, 'Archer',           0,  0,    0, 1,  25,  4,  80, 10,  3,  3,  1,  250,   8,  1,  2, 20, 35, -1,  1),
    ( 3, 'Spearman',         0,  3,  100, 0,  30,  5, 160, 16,  3,  3,  0,    0,  16,  2, -1,  0,  0,  1, -1),
    ( 4, 'Crossbowman',      0,  6,  150, 0,  35,  7, 110, 18,  3,  4,  1,  280,  11,  2,  3, 20, 35, -1,  2),
    ( 5, 'Shield Guard',     1,  0,  250, 0,  45,  8, 400, 12,  2,  5,  0,    0,  40,  1, -1,  0,  0,  2, -1),
    ( 6, 'Fire Mage',        1,  3,  350, 0,  55, 10, 130, 30,  2,  5,  1,  300,  13,  3,  5, 25, 40, -1,  3),
    ( 7, 'Knight',           1,  6,  450, 0,  65, 12, 350, 32,  4,  6,  0,    0,  35,  3, -1,  0,  0,  0, -1),
    ( 8, 'Musketeer',        2,  0,  600, 0,  75, 14, 220, 40,  3,  6,  1,  320,  22,  4,  6, 20, 30, -1,  4),
    ( 9, 'Berserker',        2,  4,  750, 0,  85, 16, 450, 50,  4,  7,  0,    0,  45,  5, -1,  0,  0,  3, -1),
    (10, 'Cannoneer',        2,  7,  900, 0, 100, 18, 300, 70,  2,  8,  1,  400,  30,  7,  9, 30, 45, -1,  4),
    (11, 'Paladin',          3,  0, 1100, 0, 115, 20, 900, 55,  2,  8,  0,    0,  90,  5, -1,  0,  0,  2, -1),
    (12, 'Archmage',         3,  5, 1300, 0, 130, 24, 400, 90,  2, 10,  1,  380,  40,  9,  8, 25, 40, -1,  3);


-- Enemy units. Callers use getEnemyUnits().get(type), so type is the primary key as above.
-- sort decides how an enemy fights (PlayerSprite):
--   0, 2  melee: hits one unit, or the castle, on touch (the code treats 0 and 2 alike;
--         here 2 marks the heavier melee kinds)
--   1     ranged: fires bulletType from attackRangeValue away (bulletType 1 also throws a
--         bouncing ball); gunType 2 fires two half-damage shots
--   3     bomber: one blast that hits every unit within 200 px, then it is gone, even when it
--         was killed first; it blasts 15% harder while summoning
-- Each sort matches the type's fixed lane in PlayerSprite.frameSequence, so the lane
-- advantages against unit classes follow the kind of fighter. The summoners in
-- PlayerSprite.lateUpdate (types 3, 6, 9, 16) are the bombers, and they are the special enemies.
-- Per chapter: normal enemies, one bomber, a small boss (level 4) and a big boss (level 9).
CREATE TABLE enemyAttr (
    type             INTEGER PRIMARY KEY,
    name             TEXT,
    lifeValue        INTEGER,
    attackValue      INTEGER,
    moveSpanValue    INTEGER,  -- pixels per 60 ms step
    sort             INTEGER,  -- 0..3, see above
    attackRangeValue INTEGER,  -- sort 1 only: reach in pixels
    bulletType       INTEGER,  -- sort 1 only: index into ImageAssets.bulletImages (0..10)
    bulletX          INTEGER,  -- sort 1 only: muzzle offset from the sprite's left edge
    bulletY          INTEGER,  -- sort 1 only: muzzle offset from the sprite's top
    weaponsType      INTEGER,  -- sorts 0, 2, 3: index into GameConstants.weaponSoundIds (0..3)
    gunType          INTEGER   -- sort 1 only: index into GameConstants.gunSoundIds (0..4)
);

INSERT INTO enemyAttr (type, name, lifeValue, attackValue, moveSpanValue, sort,
        attackRangeValue, bulletType, bulletX, bulletY, weaponsType, gunType)
VALUES
    -- type name                life  atk spd sort range bul  bx  by wpn gun
    ( 0, 'Sporeling',            100,  10,  2,  0,    0, -1,  0,  0,  0, -1),  -- chapter 0
    ( 1, 'Spore Thrower',         70,   8,  2,  1,  220,  1, 20, 30, -1,  0),  -- chapter 0
    ( 2, 'Toadstool Brute',      160,  12,  2,  2,    0, -1,  0,  0,  1, -1),  -- chapter 0
    ( 3, 'Puffball Bomber',       60,  50,  3,  3,    0, -1,  0,  0,  2, -1),  -- chapter 0, special
    ( 4, 'Bog Archer',           200,  16,  2,  1,  260, 10, 20, 30, -1,  2),  -- chapter 1
    ( 5, 'Morel Captain',        900,  25,  1,  0,    0, -1,  0,  0,  3, -1),  -- chapter 0, small boss
    ( 6, 'Blast Cap',            110,  90,  3,  3,    0, -1,  0,  0,  2, -1),  -- chapter 1, special
    ( 7, 'Amanita King',        1800,  40,  1,  2,    0, -1,  0,  0,  3, -1),  -- chapter 0, big boss
    ( 8, 'Bog Walker',           220,  18,  2,  2,    0, -1,  0,  0,  0, -1),  -- chapter 1
    ( 9, 'Spore Mine',           160, 140,  3,  3,    0, -1,  0,  0,  2, -1),  -- chapter 2, special
    (10, 'Mire Hound',           180,  16,  3,  2,    0, -1,  0,  0,  1, -1),  -- chapter 1
    (11, 'Fungal Warden',       1800,  40,  1,  0,    0, -1,  0,  0,  3, -1),  -- chapter 1, small boss
    (12, 'Rot Knight',           300,  22,  2,  2,    0, -1,  0,  0,  0, -1),  -- chapter 1
    (13, 'Moss Golem',           420,  20,  1,  2,    0, -1,  0,  0,  2, -1),  -- chapter 1
    (14, 'Swamp Tyrant',        3500,  60,  1,  0,    0, -1,  0,  0,  3, -1),  -- chapter 1, big boss
    (15, 'Cave Crawler',         320,  24,  3,  2,    0, -1,  0,  0,  1, -1),  -- chapter 2
    (16, 'Glow Bomber',          220, 190,  3,  3,    0, -1,  0,  0,  2, -1),  -- chapter 3, special
    (17, 'Stone Cap',            480,  26,  2,  2,    0, -1,  0,  0,  2, -1),  -- chapter 2
    (18, 'Crystal Warden',      3000,  60,  1,  0,    0, -1,  0,  0,  3, -1),  -- chapter 2, small boss
    (19, 'Deep Stalker',         420,  32,  3,  2,    0, -1,  0,  0,  0, -1),  -- chapter 2
    (20, 'Cavern Ogre',          600,  34,  1,  2,    0, -1,  0,  0,  2, -1),  -- chapter 2
    (21, 'Mycelium Lord',       5500,  85,  1,  0,    0, -1,  0,  0,  3, -1),  -- chapter 2, big boss
    (22, 'Ash Sporeling',        450,  34,  2,  0,    0, -1,  0,  0,  0, -1),  -- chapter 3
    (23, 'Ember Thrower',        350,  26,  2,  1,  280,  1, 20, 30, -1,  1),  -- chapter 2, also in chapter 3
    (24, 'Flame Archer',         450,  34,  2,  1,  300, 10, 20, 30, -1,  3),  -- chapter 3
    (25, 'Cinder Champion',     4500,  80,  1,  0,    0, -1,  0,  0,  3, -1),  -- chapter 3, small boss
    (26, 'Lava Brute',           700,  40,  1,  2,    0, -1,  0,  0,  2, -1),  -- chapter 3
    (27, 'Smoke Stalker',        550,  44,  3,  2,    0, -1,  0,  0,  1, -1),  -- chapter 3
    (28, 'Magma Golem',          900,  46,  1,  2,    0, -1,  0,  0,  2, -1),  -- chapter 3
    (29, 'Blight Emperor',      8000, 110,  1,  2,    0, -1,  0,  0,  3, -1);  -- chapter 3, big boss


-- Castles, one row per chapter (stage 0..3). Both castles of a battle get lifeValue.
CREATE TABLE castleAttr (
    stage           INTEGER PRIMARY KEY,
    lifeValue       INTEGER,
    firstReward     INTEGER,  -- diamonds for winning the newest open level
    secondReward    INTEGER,  -- diamonds for any other win, and for a loss
    towerCount      INTEGER,  -- tower slots on this chapter's map
    playerCastleImg INTEGER,  -- castle image numbers: only castle/PCastle_0 and ECastle_0 exist
    enemyCastleImg  INTEGER
);

INSERT INTO castleAttr (stage, lifeValue, firstReward, secondReward, towerCount,
        playerCastleImg, enemyCastleImg)
VALUES
    (0, 2000,  50, 10, 2, 0, 0),
    (1, 3000,  70, 15, 3, 0, 0),
    (2, 4000,  90, 20, 3, 0, 0),
    (3, 5000, 110, 25, 4, 0, 0);


-- Levels. stageId = chapter * 10 + level, 4 chapters x 10 levels.
-- Normal enemies come in waves: norOneWaveCount of them, one every norRefreshTime seconds,
-- then a pause of oneWaveCoolTime. Once the enemy castle is below half its life, specials
-- (speEnemySort) come the same way with speOneWaveCount and speRefreshTime. The boss
-- (bossSort) comes once, when the enemy castle falls below 80%. Levels 4 and 9 have bosses;
-- the level-9 boss's death pays the chapter's bounty (chengJiuAttr).
CREATE TABLE stageAttr (
    stageId         INTEGER PRIMARY KEY,
    starCount       INTEGER,  -- best stars won so far, 0..3 (the game writes it)
    enemySort       TEXT,     -- enemy types spawned at random, '#'-separated; must end with a number
    speEnemySort    INTEGER,  -- special enemy type, -1 = none
    bossSort        INTEGER,  -- boss enemy type, -1 = none
    norOneWaveCount INTEGER,
    norRefreshTime  REAL,
    speOneWaveCount INTEGER,  -- 0 where there are no specials
    speRefreshTime  REAL,     -- 0 where there are no specials
    oneWaveCoolTime REAL
);

INSERT INTO stageAttr (stageId, starCount, enemySort, speEnemySort, bossSort,
        norOneWaveCount, norRefreshTime, speOneWaveCount, speRefreshTime, oneWaveCoolTime)
VALUES
    -- id stars enemySort        spe boss nor  every spe every  pause
    -- chapter 0
    ( 0, 0, '0',                 -1,  -1,  3, 3.0, 0, 0.0, 15.0),
    ( 1, 0, '0#1',               -1,  -1,  3, 2.9, 0, 0.0, 14.5),
    ( 2, 0, '0#1',                3,  -1,  3, 2.8, 1, 4.0, 14.0),
    ( 3, 0, '0#1#2',              3,  -1,  4, 2.7, 1, 4.0, 13.5),
    ( 4, 0, '0#1#2',             -1,   5,  4, 2.6, 0, 0.0, 13.0),
    ( 5, 0, '0#1#2',              3,  -1,  4, 2.5, 2, 4.0, 12.5),
    ( 6, 0, '0#1#2',              3,  -1,  5, 2.4, 2, 4.0, 12.0),
    ( 7, 0, '0#1#2',              3,  -1,  5, 2.3, 2, 4.0, 11.5),
    ( 8, 0, '1#2',                3,  -1,  5, 2.2, 2, 4.0, 11.0),
    ( 9, 0, '1#2',                3,   7,  6, 2.1, 2, 4.0, 10.5),
    -- chapter 1
    (10, 0, '8#4',               -1,  -1,  4, 2.6, 0, 0.0, 13.0),
    (11, 0, '8#4#10',            -1,  -1,  4, 2.5, 0, 0.0, 12.5),
    (12, 0, '8#4#10',             6,  -1,  4, 2.4, 1, 3.5, 12.0),
    (13, 0, '8#4#10#12',          6,  -1,  5, 2.3, 1, 3.5, 11.5),
    (14, 0, '8#4#10#12',         -1,  11,  5, 2.2, 0, 0.0, 11.0),
    (15, 0, '4#10#12#13',         6,  -1,  5, 2.1, 2, 3.5, 10.5),
    (16, 0, '4#10#12#13',         6,  -1,  6, 2.0, 2, 3.5, 10.0),
    (17, 0, '4#10#12#13',         6,  -1,  6, 1.9, 2, 3.5,  9.5),
    (18, 0, '4#12#13',            6,  -1,  6, 1.8, 2, 3.5,  9.0),
    (19, 0, '4#12#13',            6,  14,  7, 1.7, 2, 3.5,  8.5),
    -- chapter 2
    (20, 0, '15#23',             -1,  -1,  5, 2.2, 0, 0.0, 11.0),
    (21, 0, '15#17#23',          -1,  -1,  5, 2.1, 0, 0.0, 10.5),
    (22, 0, '15#17#23',           9,  -1,  5, 2.0, 2, 3.0, 10.0),
    (23, 0, '15#17#19#23',        9,  -1,  6, 1.9, 2, 3.0,  9.5),
    (24, 0, '15#17#19#23',       -1,  18,  6, 1.8, 0, 0.0,  9.0),
    (25, 0, '17#19#20#23',        9,  -1,  6, 1.7, 3, 3.0,  8.5),
    (26, 0, '17#19#20#23',        9,  -1,  7, 1.6, 3, 3.0,  8.0),
    (27, 0, '17#19#20#23',        9,  -1,  7, 1.5, 3, 3.0,  7.5),
    (28, 0, '19#20#23',           9,  -1,  7, 1.4, 3, 3.0,  7.0),
    (29, 0, '19#20#23',           9,  21,  8, 1.3, 3, 3.0,  6.5),
    -- chapter 3
    (30, 0, '22#23',             -1,  -1,  6, 1.8, 0, 0.0,  9.0),
    (31, 0, '22#23#24',          -1,  -1,  6, 1.7, 0, 0.0,  8.5),
    (32, 0, '22#24#26',          16,  -1,  6, 1.6, 2, 2.5,  8.0),
    (33, 0, '22#24#26#27',       16,  -1,  7, 1.5, 2, 2.5,  7.5),
    (34, 0, '22#24#26#27',       -1,  25,  7, 1.4, 0, 0.0,  7.0),
    (35, 0, '24#26#27#28',       16,  -1,  7, 1.3, 3, 2.5,  6.5),
    (36, 0, '24#26#27#28',       16,  -1,  8, 1.2, 3, 2.5,  6.0),
    (37, 0, '24#26#27#28',       16,  -1,  8, 1.1, 3, 2.5,  5.5),
    (38, 0, '24#27#28',          16,  -1,  8, 1.0, 3, 2.5,  5.0),
    (39, 0, '24#27#28',          16,  29,  9, 0.9, 3, 2.5,  4.5);


-- Towers built on the map's slots (placement.UnitSlot). A slot rises through stages 0..4;
-- each rise applies the kind's effect once more, and demolishing undoes it:
--   0  refill interval of power -0.1 s (from 2.0 s)
--   1  max power +5 (from 30)
--   2  attack factor +0.2
-- Raising a built tower from stage s costs updatePowerValue + s * addPowerValue power, or
-- updateDiamondValue + s * addDiamondValue diamonds. The power cost stays within the 30 max.
CREATE TABLE towerAttr (
    type               INTEGER PRIMARY KEY,
    name               TEXT,
    updatePowerValue   INTEGER,
    addPowerValue      INTEGER,
    updateDiamondValue INTEGER,
    addDiamondValue    INTEGER
);

INSERT INTO towerAttr (type, name, updatePowerValue, addPowerValue, updateDiamondValue,
        addDiamondValue)
VALUES
    (0, 'Power Tower', 10, 5, 20, 10),  -- power 10/15/20/25, diamonds 20/30/40/50
    (1, 'Mana Well',    8, 4, 15, 10),  -- power  8/12/16/20, diamonds 15/25/35/45
    (2, 'War Drum',    12, 5, 25, 15);  -- power 12/17/22/27, diamonds 25/40/55/70


-- Bounties, one per chapter (id = chapter). Killing the level-9 boss sets shangJinFinish to 1
-- and pays shangJinReward: in full the first time, a tenth on later kills.
-- chengJiuFinish = 0 marks a bounty still open in the unit shop.
CREATE TABLE chengJiuAttr (
    id             INTEGER PRIMARY KEY,
    chengJiuFinish INTEGER,
    chengJiuReward INTEGER,
    shangJinFinish INTEGER,  -- 0 = not yet claimed, 1 = claimed; a negative value turns the bounty off
    shangJinReward INTEGER
);

INSERT INTO chengJiuAttr (id, chengJiuFinish, chengJiuReward, shangJinFinish, shangJinReward)
VALUES
    (0, 0, 100, 0, 300),
    (1, 0, 200, 0, 400),
    (2, 0, 300, 0, 500),
    (3, 0, 400, 0, 600);


-- The player's saved state: a single row. loadGameAttr reads the first row; updateGameAttr
-- writes the row WHERE id = 0, so id is needed although Columns does not list it.
CREATE TABLE gameAttr (
    id               INTEGER PRIMARY KEY,
    diamondValue     INTEGER,  -- diamonds owned
    isOpenBgSound    INTEGER,  -- music: 1 on, 0 off
    isOpenGameSound  INTEGER,  -- sound effects: 1 on, 0 off
    unlockBigStage   INTEGER,  -- newest open chapter
    unlockSmallStage INTEGER,  -- newest open level in that chapter
    gameDate         TEXT,     -- read as text; nothing uses it yet
    jineng1          INTEGER,  -- read; nothing uses it yet
    jineng2          INTEGER   -- trial flag: 1 = only levels 0 and 1 of each chapter play until the full game is bought
);

INSERT INTO gameAttr (id, diamondValue, isOpenBgSound, isOpenGameSound, unlockBigStage,
        unlockSmallStage, gameDate, jineng1, jineng2)
VALUES
    (0, 500, 1, 1, 0, 0, '', 0, 1);
