/*
 * Pans the GameView from touch gestures. Scrolls move offsetX and offsetY directly and clamp them
 * to the map edges; a fling starts a thread that keeps moving offsetX while the shared flinging
 * flag stays true, and the next touch-down clears the flag to stop it.
 */
package com.dranorex.mushroom.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velrovo.control.a.FrameDelays;

/**
 * 
 * 处理手势事件: 滑动地图
 * 
 */
public final class MapGestureListener implements GestureDetector.OnGestureListener {
	boolean flinging;
	GameView map;

	public MapGestureListener(GameView gameView) {
		flinging = false;
		map = gameView;
	}

	public final boolean onDown(MotionEvent event) {
		flinging = false;
		return false;
	}

	public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
		// Only flings of 500 or more set the flag, yet a thread starts either way; below 500 its
		// loop sees the flag false and ends at once.
		long speed = (long) Math.abs(velocityX);
		if (speed / 500L > 0L) {
			flinging = true;
		}
		if (velocityX < 0.0F) {
			(new FlingLeftThread(this, speed)).start();
		} else {
			(new FlingRightThread(this, speed)).start();
		}
		return false;
	}

	public final void onLongPress(MotionEvent event) {
	}

	/**
	 * distanceX and distanceY are the last position minus the new one, so subtracting them makes
	 * the map follow the finger at 1.2 times its speed. With scale 0.5, pivotX 400 and a screen
	 * 800 wide, the clamp keeps offsetX in [−848, −400].
	 */
	public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
		// 根据方向滑动地图
		map.offsetX -= distanceX * 1.2D;
		map.offsetY -= distanceY * 1.2D;
		// 以下判断地图边
		if (map.offsetX > -((map.pivotX * (1.0F - map.getScale())) / map.getScale())) {
			map.offsetX = -((map.pivotX * (1.0F - map.getScale())) / map.getScale());
		} else if (map.offsetX < -((2048F * map.getScale() - FrameDelays.screenWidth) / map.getScale()) - (map.pivotX * (1.0F - map
				.getScale())) / map.getScale()) {
			map.offsetX = -((2048F * map.getScale() - FrameDelays.screenWidth) / map.getScale()) - (map.pivotX * (1.0F - map.getScale()))
					/ map.getScale();
		}
		if (map.offsetY > -((map.pivotY * (1.0F - map.getScale())) / map.getScale())) {
			map.offsetY = -((map.pivotY * (1.0F - map.getScale())) / map.getScale());
		} else if (map.offsetY < -((640F * map.getScale() - FrameDelays.screenHeight) / map.getScale()) - (map.pivotY * (1.0F - map
				.getScale())) / map.getScale()) {
			map.offsetY = -((640F * map.getScale() - FrameDelays.screenHeight) / map.getScale()) - (map.pivotY * (1.0F - map.getScale()))
					/ map.getScale();
		}
		return false;
	}

	public final void onShowPress(MotionEvent event) {
	}

	public final boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
