/*
 * Raises the map's offsetX by 5 × (velocity / 500) each frame delay while the listener's flinging
 * flag is set, clamping it to the same bounds as scrolling. Velocity is fixed, so the stop check
 * gives one answer for the whole run: at 3000 the step is 30 and 6 − 5 > 0, so it keeps going
 * until onDown clears the flag; at 2999 or below it stops after one step.
 */
package com.dranorex.mushroom.ui;

import com.velrovo.control.a.FrameDelays;

final class FlingRightThread extends Thread {
	private final long velocity;
	final MapGestureListener owner;

	FlingRightThread(MapGestureListener listener, long velocity) {
		super();
		owner = listener;
		this.velocity = velocity;
	}

	@Override
	public final void run() {
		while (owner.flinging) {
			long moveDistance = velocity / 500L;
			owner.map.offsetX += (float) (5L * moveDistance);
			if (owner.map.offsetX > -((owner.map.pivotX * (1.0F - owner.map.getScale())) / owner.map.getScale())) {
				owner.map.offsetX = -((owner.map.pivotX * (1.0F - owner.map.getScale())) / owner.map.getScale());
			} else if (owner.map.offsetX < -((2048F * owner.map.getScale() - FrameDelays.screenWidth) / owner.map.getScale())
					- (owner.map.pivotX * (1.0F - owner.map.getScale())) / owner.map.getScale()) {
				owner.map.offsetX = -((2048F * owner.map.getScale() - FrameDelays.screenWidth) / owner.map.getScale())
						- (owner.map.pivotX * (1.0F - owner.map.getScale())) / owner.map.getScale();
			}
			if (velocity / 500L - 5L <= 0L) {
				owner.flinging = false;
			}
			try {
				Thread.sleep(FrameDelays.defaultDelay);
			} catch (InterruptedException interruptedexception) {
				interruptedexception.printStackTrace();
			}
		}
	}
}
