/*
 * The game's activity. On creation it sets up scaling and starts a GameThread. It pauses and
 * resumes that thread with the activity lifecycle, stops it on destroy, and asks for confirmation
 * before leaving when back is pressed.
 */
package com.velrevo.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dranorex.control.GameHelper;
import com.dranorex.control.GameLoopThread;
import com.dranorex.control.TDActivity;

public class VelrovoControl extends TDActivity
{
  GameHelper helper = null;
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // initScaling needs the screen size that super.onCreate has just recorded, so it must follow
    // that call.
    this.initScaling();
    
    this.gameThread = new GameThread(this);
    this.gameThread.setName("abc");
    this.gameThread.resumeLoop();
    
  }
  
  GameLoopThread gameThread;

  @Override
  protected void onPause()
  {
    super.onPause();
    this.gameThread.pauseLoop();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The first onResume follows onCreate, which already started the thread; the isAlive check in
    // resumeLoop keeps it from being started twice.
    this.gameThread.resumeLoop();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    this.gameThread.stopLoop();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
	  // The dialog is shown and decides; the key goes no further.
	  if(keyCode == KeyEvent.KEYCODE_BACK)
	 	{
		 	new AlertDialog.Builder(this)
		 	.setIcon(IconIds.drawableId)
		 	.setTitle("exit")
		 	.setMessage("Is exit the game?")
		 	.setPositiveButton("yes", new YesClickListener(this))
		 	.setNegativeButton("no", new NoClickListener(this))
		 	.create()
		 	.show();
		 	return true;
	 	}	  
	  return super.onKeyDown(keyCode, event);
  }  
}
