/*
 * Confirmation popup for resetting the game. Yes closes the open database, restores it from
 * assets, reloads units and the sound settings, applies the music setting to the menu player, and
 * shows a toast. Both Yes and No then close the popup.
 */
package com.dranorex.mushroom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.GameDatabase;

/** 重置游戏窗口。*/
public final class ResetDialog extends OverlayPopup implements View.OnClickListener {
	LoserTDActivity activity;
	ImageButton yesButton;
	ImageButton noButton;

	public ResetDialog(LoserTDActivity activity) {
		super(activity, R.style.setViewAnimation);
		this.activity = activity;
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View resetView = inflater.inflate(R.layout.reset_layout, null);
		addContent(resetView);
		yesButton = (ImageButton) resetView.findViewById(R.id.yesButton);
		yesButton.setOnClickListener(this);
		noButton = (ImageButton) resetView.findViewById(R.id.noButton);
		noButton.setOnClickListener(this);
	}

	public final void onClick(final View view) {
		activity.getSoundManager().playSound(0);
		switch (view.getId()) {
		case R.id.yesButton:
			//复制数据库
			activity.gameDatabase.close();
			activity.gameDatabase.copyDatabaseFromAssets();
			GameDatabase.loadUnits();
			activity.setPlayerEnabled(GameDatabase.loadGameAttr().isOpenBgSound());
			// The menu player under key 2 is started or paused to follow the restored music
			// switch.
			if(activity.isPlayerEnabled()) {
				activity.getSoundManager().startPlayer(2);
			}
			else {
				activity.getSoundManager().pausePlayer(2);
			}
			activity.setEffectsEnabled(GameDatabase.loadGameAttr().isOpenGameSound());
			
			Toast.makeText(activity, "初始化游戏完成！", Toast.LENGTH_LONG).show();
		// Yes has no break and falls through into this case, so both buttons reach dismissPopup;
		// only Yes resets.
		case R.id.noButton:
			dismissPopup();
			break;
		}
	}
}
