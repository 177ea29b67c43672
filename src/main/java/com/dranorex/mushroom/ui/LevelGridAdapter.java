/*
 * Grid adapter for one chapter's level cells. Each call builds a new StageButton and shows its
 * stored stars. It attaches a LevelClickListener only when the saved big and small stage progress
 * unlocks that level.
 */
package com.dranorex.mushroom.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.StageAttr;
import com.dranorex.mushroom.resource.StageButton;

final class LevelGridAdapter extends BaseAdapter {
	final StageSelectDialog owner;
	int chapter = 0;
	
	public LevelGridAdapter(StageSelectDialog owner, int chapter) {
		this.owner = owner;
		this.chapter = chapter;
	}
	
	@Override
	public final int getCount() {
		// Always ten cells, and the cell position doubles as the level number.
		return 10;
	}
	@Override
	public final Object getItem(int position) {
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		StageButton button = new StageButton(owner.activity);
		button.setStage(position);
		
		StageAttr stageAttr = GameDatabase.loadStageAttr(chapter, position, false);
		
		// Example: unlocked big stage 1 and small stage 3: every cell of chapter 0 is open,
		// chapter 1 opens positions 0 to 3, and chapter 2 onward stays locked.
		if (((chapter < GameDatabase.loadGameAttr().getUnlockBigStage()))
				|| (chapter == GameDatabase.loadGameAttr().getUnlockBigStage() && position <= GameDatabase.loadGameAttr().getUnlockSmallStage())
				)
		{
			button.setLocked(false);
			button.setStarCount(stageAttr.getStarCount());
			button.getStageButton().setOnClickListener(new LevelClickListener(this, position));
		} else {
			button.setLocked(true);
			button.setStarCount(stageAttr.getStarCount());
			// No listener, so a locked cell does nothing when tapped.
			button.getStageButton().setOnClickListener(null);
		}
		
		return button;
	}
}
