/*
 * Popup that pages through three tutorial images with next and previous buttons; stepping past the
 * last page dismisses it.
 */
package com.dranorex.mushroom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;

/**
 * 新手引导说明窗口
 * 
 */
public final class TutorialDialog extends OverlayPopup implements android.view.View.OnClickListener {
	LoserTDActivity activity;
	/**
	 * Index into tutorialImages: next raises it and previous lowers it, and it reaches
	 * tutorialImages.length only on the click that dismisses.
	 */
	int pageIndex;
	int tutorialImages[] = {R.drawable.tutorial_0, R.drawable.tutorial_1, R.drawable.tutorial_2};
	ImageView imageView;
	ImageButton previousButton;
	ImageButton nextButton;

	public TutorialDialog(LoserTDActivity activity) {
		super(activity);
		pageIndex = 0;
		this.activity = activity;
		disableClose();
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = layoutInflater.inflate(R.layout.teach_layout, null);
		addContent(contentView);
		imageView = (ImageView) contentView.findViewById(R.id.teachImg);
		previousButton = (ImageButton) contentView.findViewById(R.id.teachPreviousButton);
		previousButton.setOnClickListener(this);
		nextButton = (ImageButton) contentView.findViewById(R.id.teachNextButton);
		nextButton.setOnClickListener(this);
		// The first page has no previous page.
		previousButton.setVisibility(View.GONE);
	}

	@Override
	public final void onClick(View view) {
		// Any next press leaves a page behind, so previous is shown first. From page 2, next makes
		// the index 3, equal to the length, and the popup closes instead of loading an image.
		if (view == nextButton) {
			previousButton.setVisibility(View.VISIBLE);
			pageIndex++;
			if (pageIndex < tutorialImages.length) {
				imageView.setBackgroundResource(tutorialImages[pageIndex]);
			} else {
				dismissPopup();
			}
		} else if (view == previousButton) {
			// Previous is hidden on page 0, so the index cannot go below 0 through it.
			pageIndex--;
			imageView.setBackgroundResource(tutorialImages[pageIndex]);
			if (pageIndex == 0) {
				previousButton.setVisibility(View.GONE);
			}
		}
	}
}
