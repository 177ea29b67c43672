package com.dranorex.mushroom.ui;

import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;

/** 动画帧自动更新任务 */
final class FrameAdvancer implements Runnable {
	final BossSelectPanel animation;

	FrameAdvancer(BossSelectPanel animation) {
		this.animation = animation;
	}

	public final void run() {
		final Bitmap bitmap = animation.frames[animation.pendingState];
		animation.bossImage.setImageBitmap(bitmap);
		// The filter is applied again on each frame because setImageBitmap replaces the drawable
		// that carried the previous filter.
		if (animation.unlocked) {
			// 已解锁
			animation.bossImage.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(BossSelectPanel.colorMatrix));
		} 
		// Wraps after the last frame. With maxCount 4 the states run 0, 1, 2, 3, 0.
		animation.pendingState = (animation.pendingState + 1) % animation.maxCount;
		// Reposts itself every 180 ms, so it keeps running until frameTicker is removed from the
		// handler.
		animation.handler.postDelayed(animation.frameTicker, 180L);
	}
}
