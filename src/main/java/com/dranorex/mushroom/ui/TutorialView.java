/*
 * Three-page tutorial pager: the next button advances the page and swaps the image, and stepping
 * past the last page sends message 7 to the activity's handler. The previous button steps back and
 * hides itself on page 0. Because the previous button starts hidden, the page can't drop below 0
 * from the first page.
 */
package com.dranorex.mushroom.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;

public final class TutorialView extends FrameLayout implements View.OnClickListener {
	
	LoserTDActivity activity;
	/**
	 * Index into tutorialImages; after the last page it becomes 3 and no image is set.
	 */
	int page = 0;
	
	ImageView image;
	
	ImageButton previousButton;
	ImageButton nextButton;
	
	int[] tutorialImages = new int[] {R.drawable.tutorial_0, R.drawable.tutorial_1, R.drawable.tutorial_2};

	public TutorialView(LoserTDActivity activity) {
		super(activity);
		
		this.activity = activity;
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.teach_layout, null);
		addView(contentView);
		
		image = (ImageView) contentView.findViewById(R.id.teachImg);
		
		previousButton = (ImageButton) contentView.findViewById(R.id.teachPreviousButton);
		previousButton.setOnClickListener(this);
		
		nextButton = (ImageButton) contentView.findViewById(R.id.teachNextButton);
		nextButton.setOnClickListener(this);
		
		// Hidden at start because page 0 has nothing before it.
		previousButton.setVisibility(View.GONE);
	}

	@Override
	public final void onClick(View v) {
		if (v == nextButton) {
			// Made visible on every next press, since the page is then above 0.
			previousButton.setVisibility(View.VISIBLE);
			page ++;
			if (page < tutorialImages.length) {
				image.setBackgroundResource(tutorialImages[page]);
			} else {
				// The page is left at 3 here, and a later previous press brings it back to 2.
				activity.handler.sendEmptyMessage(7);
			}
		} else if (v == previousButton) {
			page --;
			image.setBackgroundResource(tutorialImages[page]);
			if (page == 0) {
				previousButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key to FrameLayout's default handling.
		return (super.onKeyDown(keyCode, event));
	}
}
