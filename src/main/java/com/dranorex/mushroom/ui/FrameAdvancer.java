/*
 * Runnable that shows the boss panel's current frame, dims it with the panel's color matrix while
 * the panel is locked, and advances the frame index. It then reposts the panel's ticker on the
 * panel's handler with a 180 ms delay.
 */
package com.dranorex.mushroom.ui;

import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;

/** 动画帧自动更新任务 */
final class FrameAdvancer implements Runnable {
	final BossSelectPanel panel;

	FrameAdvancer(BossSelectPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		final Bitmap bitmap = panel.frames[panel.frameIndex];
		panel.bossImage.setImageBitmap(bitmap);
		// The filter goes on after setImageBitmap because that call installs a new drawable, which
		// starts without a filter.
		if (panel.locked) {
			// 未解锁
			panel.bossImage.getDrawable().setColorFilter(
					new ColorMatrixColorFilter(BossSelectPanel.colorMatrix));
		} 
		// Wraps after the last frame. With frameCount 4 the states run 0, 1, 2, 3, 0.
		panel.frameIndex = (panel.frameIndex + 1) % panel.frameCount;
		panel.handler.postDelayed(panel.frameTicker, 180L);
	}
}
