/*
 * Stage selection popup with four big stages, 0 to 3. It opens at the highest unlocked stage read
 * from the database. Previous and next buttons step through the stages, each change showing a map
 * background and rebuilding the level grid adapter for that stage. Closing schedules bitmap
 * recycling on the activity handler.
 */
package com.dranorex.mushroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.data.GameDatabase;
import com.velrovo.control.a.FrameDelays;

/** 选关界面 */
public final class StageSelectDialog extends OverlayPopup implements View.OnClickListener {
	/**
	 * Color matrix that scales red, green and blue by 0.7 and keeps alpha: a channel value of 200
	 * becomes 140.
	 */
	protected static final float[] darkenMatrix = new float[] { 
		0.7F, 0.0f, 0.0F, 0.0f, 0.0F,
		0.0f, 0.7F, 0.0f, 0.0f, 0.0F,
		0.0f, 0.0f, 0.7F, 0.0f, 0.0F,
		0.0f, 0.0f, 0.0F, 1.0f, 0.0F};
	
	/**
	 * Identity color matrix that leaves every channel unchanged.
	 */
	protected static final float[] identityMatrix = new float[] { 
		1.0F, 0.0f, 0.0F, 0.0f, 0.0F,
		0.0f, 1.0F, 0.0f, 0.0f, 0.0F,
		0.0f, 0.0f, 1.0F, 0.0f, 0.0F,
		0.0f, 0.0f, 0.0F, 1.0f, 0.0F};
	
	ImageView boxImage = null;
	ImageView bgImage = null;
	TextView stageNumText = null;
	GridView stageGrid;
	private int stage = 0;
	Bitmap mapBitmap = null;
	
	RelativeLayout boxLayout;
	ImageButton previousButton;
	ImageButton nextButton;
	ImageButton closeButton;
	
	boolean busy = false;
	
	LoserTDActivity activity;

	public StageSelectDialog(LoserTDActivity activity) {
		super(activity, R.style.setViewAnimation1);
		this.activity = activity;
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stageView = inflater.inflate(R.layout.stage_layout, null);
		addContent(stageView);
		
		boxLayout = (RelativeLayout) stageView.findViewById(R.id.selStageBoxLayout);
		// Measures the box layout with unspecified 0×0 specs, so it has measured sizes before the
		// first layout pass.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		boxLayout.measure(width, height);  
		boxImage = (ImageView) stageView.findViewById(R.id.selStageBoxImg);
		bgImage = (ImageView) stageView.findViewById(R.id.selStageBg);
		previousButton = (ImageButton) stageView.findViewById(R.id.previousButton);
		previousButton.setOnClickListener(this);
		nextButton = (ImageButton) stageView.findViewById(R.id.nextButton);
		nextButton.setOnClickListener(this);
		closeButton = (ImageButton) stageView.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(this);
		stageNumText = (TextView) stageView.findViewById(R.id.stageNumText);
		
		stageGrid = (GridView) stageView.findViewById(R.id.selStageGridView);
		stageGrid.setVerticalSpacing(FrameDelays.dipToPx(activity, 15));
		stageGrid.setHorizontalSpacing(FrameDelays.dipToPx(activity, 5));
		// Must run after the buttons and stageNumText are assigned, because showStage uses all of
		// them.
		showStage(GameDatabase.loadGameAttr().getUnlockBigStage());
		stageGrid.setAdapter(new LevelGridAdapter(this, stage));
	}

	/**
	 * Sets the current stage, hides previous at stage 0 and next at stage 3, and shows the number
	 * one-based: stage 0 reads "- 1 -". It then swaps in map_<num>.jpg from the "map" folder.
	 */
	private void showStage(int num) {
		this.stage = num;
		if (num == 0) {
			previousButton.setVisibility(RelativeLayout.GONE);
		} else {
			previousButton.setVisibility(RelativeLayout.VISIBLE);
		}
		if (num == 3) {
			nextButton.setVisibility(RelativeLayout.GONE);
		} else {
			nextButton.setVisibility(RelativeLayout.VISIBLE);
		}
		
		stageNumText.setText("- " + (1 + num) + " -");
		
		// The previous map bitmap is recycled before the new one loads; a null or already recycled
		// one is skipped.
		if (mapBitmap != null && !mapBitmap.isRecycled()) {
			mapBitmap.recycle();
		}
		mapBitmap = ImageAssets.loadBitmap(activity.getResources(), "map", "map_" + num, "jpg");
		bgImage.setImageBitmap(mapBitmap);
	}
	
	@Override
	public final void dismissPopup() {
		super.dismissPopup();
		// Bitmap recycling is deferred 500 ms through a BitmapRecycler posted on the activity
		// handler.
		activity.handler.postDelayed(new BitmapRecycler(this), 500);
	}
	
	@Override
	public final void onClick(final View view) {
		activity.getSoundManager().playSound(0);
		switch (view.getId()) {
		case R.id.closeButton:
			dismissPopup();
			break;
		case R.id.previousButton:
			// At stage 0 the stage stays unchanged, but the grid adapter below is still rebuilt.
			if (stage > 0) {
				showStage(stage - 1);
			}
			stageGrid.setAdapter(new LevelGridAdapter(this, stage));
			break;
		case R.id.nextButton:
			// Stage 3 is the upper bound; the adapter is rebuilt for the current stage either way.
			if (stage < 3) {
				showStage(stage + 1);
			}
			stageGrid.setAdapter(new LevelGridAdapter(this, stage));
			break;
		}
	}
}
