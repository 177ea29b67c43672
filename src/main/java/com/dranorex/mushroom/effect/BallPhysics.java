/*
 * Moves every ball in the game's ball collection on a loop thread, set here to a 60 ms interval.
 * Each tick spins the ball 20 degrees and recomputes its position from elapsed time: constant
 * horizontal speed measured from lastX and lastTime, and motion under gravity measured from lastY
 * and bounceTime. Those reference points are reset when a rising ball reaches its peak and when a
 * falling ball hits the ground. Each ground hit bounces the ball back with friction-reduced speed,
 * or removes it once the rebound is too slow.
 */
package com.dranorex.mushroom.effect;

import com.dranorex.mushroom.ui.GameView;
import com.velrovo.control.system.LoopThread;

import java.util.Iterator;

public final class BallPhysics extends LoopThread{
	
	GameView game;
	float gravity = 300.0f;
	public BallPhysics( GameView game) {
		super();
		this.game = game;
		setIntervalMs(60);
	}

	double now;
	@Override
	public void doWork() {
			 Iterator<Ball> is = game.getBalls().iterator();
			 Ball b = null;
			 while(is.hasNext()){
				 b = is.next();
				 b.setRotation((b.getRotation() + 20.0f) % 360.0f);
				 now = System.nanoTime();
                // seconds = (nanoseconds / 1000) / 1000) / 1000)
                double elapsed = ((now - b.getLastTime()) / 1000.0 / 1000.0 / 1000.0);

                // Position comes from the last reference point plus speed times total elapsed
                // time, not from per-tick increments, so an uneven tick length never adds up
                // error.
                double x = b.getLastX() + elapsed * b.getVelX();
                b.setX((int)(x));

                // Vertical time has its own origin, bounceTime, which restarts at each peak and
                // bounce while lastTime restarts only at bounces.
                elapsed = ((now - b.getBounceTime()) / 1000.0 / 1000.0 / 1000.0);

                // For example, with velY -100 and 0.2 s elapsed, y = lastY - 20 + 6 = lastY - 14
                // and the next velocity is -100 + 60 = -40.
                double y = b.getLastY() + b.getVelY() * elapsed + 0.5 * elapsed * elapsed * gravity;
                b.setY((int)(y));
                b.setNextVelY((float)(b.getVelY() + elapsed * gravity));

                // If the ball is rising and reaches its peak this step
                if ((b.getVelY() < 0.0f) && (Math.abs(b.getNextVelY()) <= 30.0f)) {
                    // Start falling from rest
                    b.setBounceTime(System.nanoTime());
                    // With both velocities zero and lastY moved to the peak, the next ticks give
                    // pure free fall from the peak.
                    b.setNextVelY(0.0f);
                    b.setVelY(0.0f);

                    // Zero curve
                    b.setLastY(b.getY());

                }

                // If the ball hits the ground
                float groundY = b.getGroundY();
                if ((b.getY() >= groundY) && (b.getNextVelY() > 0.0f)) {
                    // Apply friction on bounce
                    b.setVelX(b.getVelX() * (1.0f - b.getFrictionX()));

                    // The vertical speed is reversed and cut by frictionY, so 200 becomes -130.
                    b.setNextVelY((0.0f - b.getNextVelY() * (1.0f - b.getFrictionY())));

                    // Stop bouncing at a small enough velocity
                    if (Math.abs(b.getNextVelY()) < 60.0f) {
                        // The continue skips re-anchoring a ball that has just been taken out.
                        game.getBalls().remove(b);
                        continue;
                    }
                    // Both axes are re-anchored at the bounce point, so later ticks measure from
                    // here with the reduced speeds.
                    b.setLastX(b.getX());
                    b.setLastTime(System.nanoTime());

                    b.setLastY(b.getY());
                    b.setBounceTime(System.nanoTime());
                    b.setVelY(b.getNextVelY());

                }
                
             }
		
	}

}
