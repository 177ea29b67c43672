/*
 * Full-screen loading dialog that shows a pulsing image at the bottom and starts a LoadingThread
 * to do the scene's work off the UI thread. sceneType tells the thread what to release and
 * musicType what to load. When the thread reports 100, the dialog resets its progress, sends
 * musicType to the activity handler as the message code, and dismisses itself.
 */
package com.dranorex.mushroom.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.velrovo.control.system.LayoutDialog;

public final class LoadingDialog extends LayoutDialog {
	LoserTDActivity activity;

	int musicType;
	int sceneType;

	int progress;

	public LoadingDialog(LoserTDActivity activity, int sceneType, int musicType) {
		super(activity, (byte) 0);
		this.activity = activity;

		this.musicType = musicType;
		this.sceneType = sceneType;
		progress = 0;

		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// Bottom padding is 50 dp converted to pixels: a density of 2.0 gives 100 px.
		layout.setPadding(0, 0, 0, (int) (50 * LoserTDActivity.displayMetrics.density));

		ImageView loadingImage = new ImageView(activity);
		loadingImage.setBackgroundResource(R.drawable.progress_bg);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		layout.addView(loadingImage, params);

		// Shrinks the image to 90% around its own center and back. REVERSE with a repeat count of
		// -1 gives an endless 300 ms pulse in each direction.
		ScaleAnimation aa = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		aa.setDuration(300);
		aa.setRepeatCount(-1);
		aa.setRepeatMode(Animation.REVERSE);

		loadingImage.startAnimation(aa);
		addContent(layout);
		// The thread is started before the dialog is shown; it polls isShowing, so its work begins
		// only once the dialog is visible.
		new LoadingThread(this,activity).start();
	}

	public final void setProgress(int progress) {
		this.progress = progress;

		// Only exactly 100 finishes loading. The nested setProgress(0) clears progress first and
		// returns at once, because 0 is not 100.
		if (progress == 100) {
			setProgress(0);
			// musicType doubles as the message what value, so the activity handler learns which
			// scene was loaded.
			activity.handler.sendEmptyMessage(musicType);
			dismiss();
		}
	}
}
