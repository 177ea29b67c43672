/*
 * Full-screen story viewer built on FadeLayout. It shows page 1 from the "juqing" image folder,
 * stretched to fill the screen, with a close button at the bottom left and a continue button at
 * the bottom right. pageIndex lives here and is advanced by StoryNextListener, which swaps the
 * bitmap in the same ImageView. Both listeners leave the story through the activity.
 */
package com.dranorex.mushroom.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dranorex.control.FadeLayout;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.resource.ImageAssets;

/** 绘制背景剧情。 */
public final class StoryDialog extends FadeLayout {
	/**
	 * Current page, starting at 1; StoryNextListener raises it to at most 8.
	 */
	int pageIndex = 1;
	LoserTDActivity activity;

	public StoryDialog(final LoserTDActivity activity) {
		super(activity);

		this.activity = activity;
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		final ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final Resources resources = activity.getResources();
		// Page files are named by their number, so page 1 loads "1.jpg" from "juqing".
		final Bitmap bmStory = ImageAssets.loadBitmap(resources, "juqing", pageIndex+"", "jpg");
		imageView.setImageBitmap(bmStory);
		imageView.setLayoutParams(params);
		addView(imageView);
		
		TDBitmapButton closeBt = new TDBitmapButton(activity);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeBt.setBackgroundResource(R.drawable.close_button_up);
		// Margins are raw pixels, not dp, so the buttons sit closer to the edges on denser
		// screens.
		params.leftMargin = 20;
		params.bottomMargin = 20;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		closeBt.setLayoutParams(params);
		addView(closeBt);
		closeBt.setOnClickListener(new StoryCloseListener(this,activity));
		
		TDBitmapButton continueBt = new TDBitmapButton(activity);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		continueBt.setBackgroundResource(R.drawable.continue_button_up);
		params.rightMargin = 20;
		params.bottomMargin = 20;
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		continueBt.setLayoutParams(params);
		addView(continueBt);
		// The continue listener gets the ImageView so it can replace the page bitmap in place.
		continueBt.setOnClickListener(new StoryNextListener(this,activity, imageView));
	}
}
