/*
 * Close button handler for the story screen. It leaves the story by asking the activity for stage
 * dialog (17, 16), the same call StoryNextListener makes after the last page.
 */
package com.dranorex.mushroom.ui;

import android.view.View;

import com.dranorex.loser.activity.mms.LoserTDActivity;

final class StoryCloseListener implements View.OnClickListener {
	final StoryDialog storyDialog;
	private final LoserTDActivity activity;

	StoryCloseListener(StoryDialog storyDialog, LoserTDActivity activity) {
		this.storyDialog = storyDialog;
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showStageDialog(17, 16);
	}
}
