package com.dranorex.mushroom.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.ImageAssets;

/**
 * State for one bouncing ball, advanced by BallPhysics. Each position is computed from an anchor
 * point and an anchor time: lastX and lastTime for x, lastY and bounceTime for y. Positions are
 * not accumulated step by step.
 */
public final class Ball
{
    private float x;
    private float y;
    private float lastX;
    private float lastY;
    private float velX;
    private float velY;
    private float rotation = 0.0f;
    private float groundY = 0.0f;
    private Bitmap bitmap = null;
    /**
     * These are the fractions of speed lost on each bounce: 15% horizontal and 35% vertical.
     */
    private float frictionX = 0.15f;
    private float frictionY = 0.35f;
    
	private float nextVelY;
	/**
	 * Both times are System.nanoTime readings stored as doubles.
	 */
	private double lastTime;
	private double bounceTime;

    public Ball(float initialX, float initialY, float groundY) {
        x = initialX;
        lastX = initialX;
        y = initialY;
        lastY = initialY;
        lastTime = System.nanoTime();
        bounceTime = System.nanoTime();
        // The ball starts moving left and up at 100 units per second. Canvas y grows downward, so
        // a negative velY means rising.
        velY = -100.0f;
        velX = -100.0f;
        bitmap = ImageAssets.bulletImages[1];
        // The ground level is raised by half the bitmap height.
        this.groundY = groundY - bitmap.getHeight()/2;
    }
    
    public void draw(Canvas canvas, float dx, float dy, Paint paint){
    	canvas.save();
    	// The ball spins about the centre of its bitmap.
    	canvas.rotate(rotation, x + dx + bitmap.getWidth()/2, y + dy + bitmap.getHeight()/2);
    	canvas.drawBitmap(bitmap, x + dx, y + dy, paint);
    	canvas.restore();
    }
	/**
	 * @return the lastX
	 */
	public float getLastX() {
		return lastX;
	}


	/**
	 * @param lastTime the lastTime to set
	 */
	public void setLastTime(double lastTime) {
		this.lastTime = lastTime;
	}


	/**
	 * @param lastX the lastX to set
	 */
	public void setLastX(float lastX) {
		this.lastX = lastX;
	}


	/**
	 * @return the lastY
	 */
	public float getLastY() {
		return lastY;
	}


	/**
	 * @param bounceTime the bounceTime to set
	 */
	public void setBounceTime(double bounceTime) {
		this.bounceTime = bounceTime;
	}


	/**
	 * @param lastY the lastY to set
	 */
	public void setLastY(float lastY) {
		this.lastY = lastY;
	}


	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}


	/**
	 * @param x the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}


	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}


	/**
	 * @param y the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}


	/**
	 * @return the velY
	 */
	public float getVelY() {
		return velY;
	}


	/**
	 * @param velY the velY to set
	 */
	public void setVelY(float velY) {
		this.velY = velY;
	}


	/**
	 * @return the velX
	 */
	public float getVelX() {
		return velX;
	}


	/**
	 * @param velX the velX to set
	 */
	public void setVelX(float velX) {
		this.velX = velX;
	}


	/**
	 * @return the nextVelY
	 */
	public float getNextVelY() {
		return nextVelY;
	}


	/**
	 * @param nextVelY the nextVelY to set
	 */
	public void setNextVelY(float nextVelY) {
		this.nextVelY = nextVelY;
	}


	/**
	 * @return the lastTime
	 */
	public double getLastTime() {
		return lastTime;
	}


	/**
	 * @param rotation the rotation to set
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}


	/**
	 * @return the bounceTime
	 */
	public double getBounceTime() {
		return bounceTime;
	}


	/**
	 * @return the rotation
	 */
	public float getRotation() {
		return rotation;
	}


	/**
	 * @return the groundY
	 */
	public float getGroundY() {
		return groundY;
	}

	/**
	 * @return the frictionX
	 */
	public float getFrictionX() {
		return frictionX;
	}

	/**
	 * @return the frictionY
	 */
	public float getFrictionY() {
		return frictionY;
	}
}
