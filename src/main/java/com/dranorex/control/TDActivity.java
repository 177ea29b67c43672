/*
 * Base activity for the game. onCreate makes the window fullscreen, stores the display size in
 * static fields and creates a SoundManager. Subclasses then call initScaling, which derives the
 * static scale factors that ScreenUtil and the views read from a fixed 960 by 640 design size. The
 * view passed to setContentView is remembered, so back-key events go to it and a ZoomSurfaceView's
 * draw thread is paused and restarted with the activity.
 */
package com.dranorex.control;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.Set;

public class TDActivity  extends Activity
{
 // Basic stuff
    public static int designWidth, designHeight;
    public static int screenWidth, screenHeight;
    public static DisplayMetrics displayMetrics;
    /**
     * Separate scale factors per axis, so a 960 by 640 design area maps exactly onto the whole
     * screen even when the aspect ratio differs.
     */
    public static ScaleTransform worldScale;
    /**
     * Uses the same factor on both axes, so UI elements keep their proportions; it is set from
     * uniformScale.
     */
    public static ScaleTransform uiScale;
    
    public static int PORTRAIT_MODE = 0;
    public static int LANDSCAPE_MODE = 1;
    public static int orientation = PORTRAIT_MODE;
    
    /**
     * These stay zero until initScaling runs, so before then getUniformScale,
     * ScreenUtil.scaleValue and ScaledTextView sizes all give 0.
     */
    private static float scaleX = 0, scaleY = 0, uniformScale = 0;
    
    private static float screenRatio = 1;
    
    private static boolean initialized = false;
    
    public static int getScreenWidth(){return screenWidth;}
    public static int getScreenHeight(){return screenHeight;}
    
    public static int getDesignWidth(){return designWidth;}
    public static int getDesignHeight(){return designHeight;}

    public static float getUniformScale(){return uniformScale;}
    /**
     * Subclasses call this after super.onCreate, which records screenWidth and screenHeight. The
     * design size is 960 by 640 whatever the orientation. Example, landscape 1920x1080: scaleX =
     * 2.0, scaleY = 1080/640 = 1.6875, uniformScale = 1.6875.
     */
    protected final void initScaling()
    {
    	designWidth = 960;
    	designHeight = 640;
    	
    	if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
    	{
    		// Example, portrait 1080x1920: (1920/640) / (1080/960) = 3 / 1.125 ≈ 2.67.
    		screenRatio = ((float)screenHeight / (float)(designHeight)) / ((float)screenWidth / (float)(designWidth)); // screenRatio = 1/scale
    		orientation = PORTRAIT_MODE;
    	}
    	else
    	{
    		screenRatio = ((float)screenWidth / (float)(designWidth)) / ((float)screenHeight / (float)(designHeight)); // screenRatio = 1/scale
    		orientation = LANDSCAPE_MODE;
    	}
        
        worldScale = new ScaleTransform();
        scaleX = screenWidth / (float)designWidth;
        scaleY = screenHeight / (float)designHeight;
        worldScale.setScale(scaleX, scaleY);
        
        uiScale = new ScaleTransform();
        // The uniform factor uses one axis only. In portrait that is the width: a 1080x1920 screen
        // gives 1080/960 = 1.125. In landscape it is the height.
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        	uniformScale = (float)screenWidth / (float)designWidth;
        else
        	uniformScale = (float)screenHeight / (float)designHeight;

        uiScale.setScale(uniformScale, uniformScale);
    }
    
 // Audio
    protected SoundManager soundManager;
    boolean musicEnabled = true;
    /**
     * SoundManager.playSound reads this through isSoundEnabled; while it is false, playSound plays
     * nothing.
     */
    boolean soundEnabled = true;
    public final boolean isSoundEnabled(){return soundEnabled;}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
   {
       super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes before any
        // setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        displayMetrics = new DisplayMetrics();
        // The metrics give the current display size in pixels for the current orientation;
        // initScaling and ScreenUtil build on these values.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        TDActivity.screenWidth = displayMetrics.widthPixels;
        TDActivity.screenHeight = displayMetrics.heightPixels;
       
        // Initializing SoundManager
        this.soundManager = new SoundManager(this);
   }
    
    /**
     * The last view passed to setContentView, or null before that; the key and lifecycle handlers
     * act on it.
     */
    private View contentView = null;
    /**
     * Only the View overload is overridden, so content set by layout id is not tracked here.
     */
    @Override
    public void setContentView(View view)
    {
    	super.setContentView(view);
    	this.contentView = view;
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Release all media players
        // Each player is stopped before it is released, and null entries are skipped. The map is
        // then emptied so the same players are not released twice. soundManager is never null here
        // because onCreate sets it.
        for (Map.Entry entry : (Set<Map.Entry>) soundManager.mediaPlayers.entrySet())
        {
            MediaPlayer mediaPlayer = (MediaPlayer) entry.getValue();
            if (mediaPlayer != null)
            {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
        soundManager.mediaPlayers.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {        
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	// While the content view is on screen, the key-down is reported unhandled without
        	// calling super, so the activity's default back handling does not see the press.
        	if(this.contentView != null && this.contentView.isShown())
        	{
        		return false;
        	}
        }
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
	        if (contentView != null && contentView.isShown())
	        {
	        	// Forwards the back release to the shown view and returns its answer, so that view
	        	// decides what back does.
	        	return contentView.onKeyUp(keyCode, event);
	        }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        System.out.println("onPause");
        
        // Only a visible ZoomSurfaceView gets its draw thread paused.
        if (this.contentView != null && this.contentView.isShown())
        {
        	if(this.contentView instanceof ZoomSurfaceView)
        	{
        		((ZoomSurfaceView)this.contentView).pauseThread();
        	}
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        System.out.println("onResume");
        
        // Unlike onPause this does not check isShown; startThread itself does nothing when the
        // view is stopped.
        if (this.contentView != null)
        {
        	if(this.contentView instanceof ZoomSurfaceView)
        	{
        		((ZoomSurfaceView)this.contentView).startThread();
        	}
        }
    }
}
