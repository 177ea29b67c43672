/*
 * Turns Meteor into a straight-line shot: it starts at the given point and moves 30 px per update
 * at an angle of i*30 degrees, leaving the pellet list once off screen. The super constructor
 * still sets the missile bitmap and plays the first skill sound. draw uses a special bullet image
 * instead.
 */
package com.dranorex.mushroom.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;
import com.velrovo.control.a.FrameDelays;

public final class Pellet extends Meteor{
	int dx = 0;
	int dy = 0;
	int angle = 0;
	GameView game;
	public Pellet(GameView game, int i, float x, float y){
		super(game, i);
		this.game = game;
		setX(x);
		setY(y);
		
		angle = i*30;
		// The step is truncated to whole pixels: i = 0 gives dx 30 and dy 0, and i = 3 gives dx 0
		// and dy 30, which moves it down the screen.
		dx = (int) (30 * Math.cos(Math.toRadians(angle)));
		dy = (int) (30 * Math.sin(Math.toRadians(angle)));
		
	}
	
	public void update(){
		setX(getX() + dx);
		setY(getY() + dy);
		// Screen width and height from FrameDelays bound the pellet, and the first update past any
		// edge removes it.
		if(x < 0 || x > FrameDelays.screenWidth || y < 0 || y > FrameDelays.screenHeight){
			game.getPellets().remove(this);
		}
	}
	@Override
	public void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
		canvas.drawBitmap(ImageAssets.specialBullets[0], getX()+offsetX, getY()+offsetY, paint);
	}
}
