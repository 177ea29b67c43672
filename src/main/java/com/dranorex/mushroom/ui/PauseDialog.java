/*
 * Pause popup with three buttons. Continue just closes the popup. Back to main and Again both
 * destroy the running game view, stop the tip image animation, and ask the activity for a new
 * stage dialog before closing. Back to main passes (7, 16) and Again passes (7, 7).
 */
package com.dranorex.mushroom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;

/** 暂停窗口*/
public final class PauseDialog extends OverlayPopup implements View.OnClickListener {
	LoserTDActivity activity;
	ImageButton continueButton;
	ImageButton backMainButton;
	ImageButton againButton;

	public PauseDialog(LoserTDActivity activity) {
		super(activity, R.style.setViewAnimation);
		
		this.activity = activity;
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.pause_layout, null);
		addContent(menuView);
		continueButton = (ImageButton) menuView.findViewById(R.id.continueButton);
		continueButton.setOnClickListener(this);
		backMainButton = (ImageButton) menuView.findViewById(R.id.backMainButton);
		backMainButton.setOnClickListener(this);
		againButton = (ImageButton) menuView.findViewById(R.id.againButton);
		againButton.setOnClickListener(this);
		
	}

	/** 按钮事件。*/
	@Override
	public final void onClick(final View view) {
		// The click sound plays for every click, before the button id is checked.
		activity.getSoundManager().playSound(0);
		switch (view.getId()) {
		case R.id.continueButton:
			dismissPopup();
			break;
		case R.id.backMainButton:
			// Back to main tears down the game view, clears the tip animation, requests stage
			// dialog (7, 16), then closes the popup.
			activity.gameLayout.gameView.destroy();
			activity.gameLayout.tipImage.clearAnimation();
			activity.showStageDialog(7, 16);
			dismissPopup();
			break;
		case R.id.againButton:
			activity.gameLayout.gameView.destroy();
			// Replaying requests (7, 7); here the tip animation is cleared after the request
			// rather than before it.
			activity.showStageDialog(7, 7);
			activity.gameLayout.tipImage.clearAnimation();
			dismissPopup();
			break;
		}
	}
}
