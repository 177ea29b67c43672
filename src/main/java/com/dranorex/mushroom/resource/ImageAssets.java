/*
 * Holds the game's bitmaps in static fields; loadLevel fills them from packaged image folders
 * before a stage and recycleAll releases them. Animation frames are stored flat for each character
 * type, and the matching FrameIndex arrays map a row and frame to that flat slot. loadLevel reads
 * the stage record and decodes only the enemies that stage uses, so slots for other enemies keep
 * what they held before.
 */
package com.dranorex.mushroom.resource;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.StageAttr;
import com.velrovo.control.graphics.BitmapLoader;

public final class ImageAssets extends BitmapLoader
{

    /**
     * 地图图片
     */
    public static Bitmap mapBackground = null;
    public static Bitmap mapBackgroundAlt = null;
    public static Bitmap smallMapSelBox = null;

    // 基地
    public static Bitmap[] castleFrames = new Bitmap[2];
    public static Bitmap[] enemyCastleFrames = new Bitmap[2];
    

    /**
     * 13 player types with up to 24 frame slots each; loadLevel fills 20 slots for type 0 (5 rows
     * of 4) and 12 for each other type (3 rows of 4).
     */
    public static Bitmap[][] playerFrames = new Bitmap[13][24];
    public static int[][][] playerFrameIndex = new int[13][5][6];

    public static Bitmap[][] enemyFrames = new Bitmap[30][24];
    /**
     * Sized for 50 enemy types, but the loading loop runs over enemyFrames, which holds 30, so
     * only indices 0 to 29 are filled here.
     */
    public static int[][][] enemyFrameIndex = new int[50][3][6];
    public static Bitmap[][] towerFrames = new Bitmap[3][5];

    public static Bitmap[] starIcons = new Bitmap[3];

    public static Bitmap[] lockIcons = new Bitmap[3];

    public static Bitmap[] levelIcons = new Bitmap[2];
    
    public static Bitmap weaponIcon = null;
    public static Bitmap weaponImage = null;
    public static Bitmap diamondImage = null;
    
    public static Bitmap[] bulletImages = new Bitmap[11];
    public static Bitmap[] bloodImages = new Bitmap[4];
    public static Bitmap[] missileImages = new Bitmap[5];
    public static Bitmap[] viewImages = new Bitmap[5];
    
    public static Bitmap[] bossTips = new Bitmap[2];
    public static Bitmap[] tipBanners = new Bitmap[6];
    public static Bitmap startTip = null;
    public static Bitmap[] specialBullets = new Bitmap[2];
    
    public static void recyclePlayerFrames()
    {
    	recycleBitmapGrid(playerFrames);
    }
    
    /**
     * Loads only row 0 of each player type: 4 frames into slots 0 to 3, with the index table
     * filled to match.
     */
    public static void loadPlayerFrames(Resources res)
    {
    	for (int i = 0; i < playerFrames.length; i++)
		{
			int k = 0;
			for (int j = 0; j <= 0; j++)
			{
				for (int l = 0; l < 4; l++, k++)
				{
					playerFrameIndex[i][j][l] = k;
					// folder numbers are two digits wide
					String t = String.valueOf(i);
					if (t.length() == 1) t = "0" + t;
					playerFrames[i][k] = loadBitmap(res, "anim/player/player" + t, "img" + j + l, "png");
				}
			}
		}
    }
    
    public static void loadLevel(Resources res, int map, int level)
    {
    	mapBackground = loadBitmap(res, "map", "map_" + map, "jpg");
    	// Both map fields load the same map image.
    	mapBackgroundAlt = loadBitmap(res, "map", "map_" + map, "jpg");
        smallMapSelBox = loadBitmap(res, "map", "smallMapViewSelBox", "png");
        
        // 基地
        castleFrames[0] = loadBitmap(res, "castle", "PCastle_0", "png"); 
        enemyCastleFrames[0] = loadBitmap(res, "castle", "ECastle_0", "png");
        castleFrames[1] = loadBitmap(res, "castle", "PCastle_1", "png");
        enemyCastleFrames[1] = loadBitmap(res, "castle", "ECastle_1", "png");

        // 防御塔槽
        for (int i = 0; i < towerFrames.length; i++)
        {
            // The loop runs over towerFrames.length, which is 3, so it also matches the 3 star
            // icons and 3 lock icons.
            starIcons[i] = loadBitmap(res, "tower", "star_" + i, "png");
            lockIcons[i] = loadBitmap(res, "tower", "lock_" + i, "png");
            for (int j = 0; j < towerFrames[i].length; j++)
            {
                towerFrames[i][j] = loadBitmap(res, "tower", "tower_" + i + "_" + j, "png");
            }
        }
        for (int i = 0; i < levelIcons.length; i++)
        {
            levelIcons[i] = loadBitmap(res, "tower", "level_" + i, "png");
        }
        weaponIcon = loadBitmap(res, "tower", "weapon", "png");
        
        // 士兵
        for (int i = 0; i < playerFrames.length; i++)
        {
            int k = 0;
            // Type 0 has 5 animation rows and every other type has 3, each of 4 frames; the flat
            // slot k keeps counting across rows, e.g. row 2, frame 3 gives k = 2*4+3 = 11.
            for (int j = 0; j < (i == 0 ? 5 : 3); j++)
            {
                for (int l = 0; l < 4; l++, k++)
                {
                    playerFrameIndex[i][j][l] = k;
                    // Type 7 reads from folder player07, and type 12 from player12.
                    String t = String.valueOf(i);
					if (t.length() == 1) t = "0" + t;
					playerFrames[i][k] = loadBitmap(res, "anim/player/player" + t, "img" + j + l, "png");
                }
            }
        }
        // 怪兽: only the enemies used by this stage
        StageAttr stageAttr = GameDatabase.loadStageAttr(map, level, true);
        for (int i = 0; i < enemyFrames.length; i++)
        {
        	// An enemy type is loaded if it is in the stage's regular enemy list or is its special
        	// enemy or its boss; each loaded type gets 3 rows of 4 frames in slots 0 to 11.
        	if (stageAttr.getEnemySortList().indexOf(i) != -1 || stageAttr.getSpeEnemySort() == i || stageAttr.getBossSort() == i )
        	{
	            int k = 0;
	            for (int j = 0; j < 3; j++)
	            {
	                for (int l = 0; l < 4; l++, k++)
	                {
	                    enemyFrameIndex[i][j][l] = k;
	                    String t = String.valueOf(i);
	    				if (t.length() == 1) t = "0" + t;
	    				enemyFrames[i][k] = loadBitmap(res, "anim/enemy/enemy" + t, "img" + j + l, "png");
	                }
	            }
        	}
        }
        
        weaponImage = loadResource(res, R.drawable.weapon);
        diamondImage = loadResource(res, R.drawable.diamond);
        
        for (int i = 0; i < bulletImages.length; i++)
        {
        	bulletImages[i] = loadBitmap(res, "bullet", "bullet_" + i, "png");
        }
        // These reuse bullets 4 and 10 instead of loading new bitmaps, so they are the same
        // objects as in bulletImages.
        specialBullets[0] = bulletImages[4];
        specialBullets[1] = bulletImages[10];
        
        for (int i = 0; i < bloodImages.length; i++)
        {
        	bloodImages[i] = loadBitmap(res, "anim/blood", "blood_" + i, "png");
        }
        
        for (int i = 0; i < viewImages.length; i++)
        {
        	viewImages[i] = loadBitmap(res, "view", "" + i, "png");
        }
        
        for (int i = 0; i < missileImages.length; i++)
        {
        	missileImages[i] = loadBitmap(res, "anim/missile", "missile_" + i, "png");
        }
        
        // Boss tips depend on the level: level 4 loads the small tip, level 9 loads a big tip
        // chosen by map, and other levels leave bossTips unchanged.
        if ( level == 4 )
        {
        	bossTips[0] = loadBitmap(res, "anim/tip", "smallBossTip", "png");
        }
        if ( level == 9 )
        {
        	bossTips[1] = loadBitmap(res, "anim/tip", "bigBossTip_" + map, "png");
        }
        
        // Files tip1 to tip6 go into slots 0 to 5.
        for (int i = 1; i <= 6; i++)
        {
        	tipBanners[i-1] = loadBitmap(res, "anim/tip", "tip" + i, "png");
        }
        
        startTip = loadBitmap(res, "anim/tip", "gameStartTip", "png");
    }
    

    /**
     * Releases every bitmap field that loadLevel fills; specialBullets is left out because its
     * entries are the same objects as in bulletImages.
     */
    public static void recycleAll()
    {
    	recycleBitmap(mapBackground);
    	recycleBitmap(mapBackgroundAlt);
    	recycleBitmap(smallMapSelBox);
    	recycleBitmaps(castleFrames);
        recycleBitmaps(enemyCastleFrames);
    	recycleBitmapGrid(playerFrames);
        recycleBitmapGrid(enemyFrames);
        recycleBitmapGrid(towerFrames);
        recycleBitmaps(starIcons);
        recycleBitmaps(lockIcons);
        recycleBitmaps(levelIcons);
        recycleBitmap(weaponIcon);
        recycleBitmap(weaponImage);
        recycleBitmap(diamondImage);
        recycleBitmaps(bulletImages);
        recycleBitmaps(bloodImages);
        recycleBitmaps(missileImages);
        recycleBitmaps(viewImages);
        recycleBitmaps(bossTips);
        recycleBitmaps(tipBanners);
        recycleBitmap(startTip);
    }
}
