/*
 * White splash screen with a centered logo. The logo stays invisible for 2 s, fades in over 2 s
 * and stays opaque. Its listener then waits 2 s before the menu is requested, so the splash lasts
 * about 6 s. Back key presses are swallowed while it shows.
 */
package com.dranorex.mushroom.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.control.FadeLayout;
import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.mushroom.resource.ImageAssets;

/**
 * 开机画面。
 */
public final class SplashView extends FadeLayout {
	public Handler handler = new Handler();
	LoserTDActivity activity;

	public SplashView(final LoserTDActivity activity) {
		super(activity);
		this.activity = activity;
		setBackgroundColor(Color.WHITE);
		ImageView logo = new ImageView(activity);

		// 居中显示
		layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		logo.setLayoutParams(layoutParams);
		final Resources res = getResources();
		// The logo bitmap is read through ImageAssets.loadBitmap from the "logo" folder as
		// sp_logo.png.
		final Bitmap bg = ImageAssets.loadBitmap(res, "logo", "sp_logo", "png");
		logo.setBackgroundDrawable(null);
		logo.setImageBitmap(bg);
		addView(logo);

		// 渐现动画，2秒启动后，持续2秒。
		final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setStartOffset(2000);
		animation.setDuration(2000);
		// setFillAfter keeps the logo at full alpha once the fade ends; without it the logo would
		// return to its untransformed state.
		animation.setFillAfter(true);
		logo.startAnimation(animation);

		// The listener is attached after startAnimation, but before the first frame is drawn, so
		// it still receives the end event.
		animation.setAnimationListener(new SplashAnimationListener(this));
	}

	/** 按键事件 */
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back returns false without calling the superclass handler; every other key goes on to
		// FadeLayout.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
