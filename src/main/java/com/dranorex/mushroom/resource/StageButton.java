/*
 * A stage-select button built from the star_num layout. It holds one image button, whose
 * background shows the stage number or a lock, and three star images. setStage picks the
 * background, setLocked swaps it for the lock or restores the stage image, and setStarCount shows
 * or hides the stars.
 */
package com.dranorex.mushroom.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dranorex.loser.activity.mms.R;

public final class StageButton extends FrameLayout
{
	private ImageButton stageButton = null;
	private int stage;
	private ImageView[] starViews = new ImageView[3];
	private boolean locked = true;
	private int starCount = 0;
	
	/**
	 * Background for each stage number; setStage accepts only 0 to 9, and other values throw.
	 */
	private int[] stageBackgrounds = {
			R.drawable.bt_stage_0,
			R.drawable.bt_stage_1,
			R.drawable.bt_stage_2,
			R.drawable.bt_stage_3,
			R.drawable.bt_stage_4,
			R.drawable.bt_stage_5,
			R.drawable.bt_stage_6,
			R.drawable.bt_stage_7,
			R.drawable.bt_stage_8,
			R.drawable.bt_stage_9
	};
	
	public StageButton(Context context)
	{
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View starView = inflater.inflate(R.layout.star_num, null);
		addView(starView);
		
		this.stageButton = (ImageButton)starView.findViewById(R.id.stageNumImg);
		starViews[0] = (ImageView)starView.findViewById(R.id.star01);
		starViews[1] = (ImageView)starView.findViewById(R.id.star02);
		starViews[2] = (ImageView)starView.findViewById(R.id.star03);
	}

	/**
	 * @return the stageButton
	 */
	public final ImageButton getStageButton()
	{
		return stageButton;
	}

	/**
	 * @param stage the stage to set
	 */
	public final void setStage(int stage)
	{
		this.stage = stage;
		// The stage background is set even if the button is locked; a later setLocked(true)
		// replaces it.
		stageButton.setBackgroundResource(stageBackgrounds[stage]);
	}

	/**
	 * @param locked the locked to set
	 */
	public final void setLocked(boolean locked)
	{
		this.locked = locked;
		// Unlocking restores the background of the stored stage, so setStage must come first for
		// the right image; stage starts at 0.
		if (locked) {
			stageButton.setBackgroundResource(R.drawable.stage_lock);
		} else {
			stageButton.setBackgroundResource(stageBackgrounds[this.stage]);
		}
	}

	/**
	 * @param starCount the starCount to set
	 */
	public final void setStarCount(int starCount)
	{
		this.starCount = starCount;
		// The first starCount stars are shown and the rest are removed from layout; e.g. 2 shows
		// stars 0 and 1 and hides star 2, 0 or less hides all three, and 3 or more shows all
		// three.
		for (int i = 0; i < starViews.length; i++)
		{
			if (i < starCount)
			{
				starViews[i].setVisibility(View.VISIBLE);
			}
			else
			{
				starViews[i].setVisibility(View.GONE);
			}
		}
	}
}
