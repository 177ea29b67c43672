/*
 * Continue button handler for the story screen. It steps pageIndex from 1 up to 8, loading each
 * page's bitmap into the shared ImageView. A click on page 8 leaves the story through stage dialog
 * (17, 16).
 */
package com.dranorex.mushroom.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.mushroom.resource.ImageAssets;

final class StoryNextListener implements View.OnClickListener {
	final StoryDialog storyDialog;

	private final ImageView imageView;
	private final LoserTDActivity activity;

	StoryNextListener(StoryDialog storyDialog, LoserTDActivity activity, ImageView imageView) {
		this.storyDialog = storyDialog;
		this.activity = activity;
		this.imageView = imageView;
	}

	public final void onClick(View view) {
		// From page 7 a click loads page 8; the next click, with pageIndex already 8, leaves the
		// story.
		if (storyDialog.pageIndex < 8) {
			storyDialog.pageIndex++;
			final Resources resources = activity.getResources();
			final Bitmap bmStory = ImageAssets.loadBitmap(resources, "juqing", storyDialog.pageIndex+"", "jpg");
			imageView.setImageBitmap(bmStory);
		} else {
			activity.showStageDialog(17, 16);
		}
	}
}
