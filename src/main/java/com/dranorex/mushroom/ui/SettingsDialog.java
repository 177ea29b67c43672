/*
 * Settings popup with music and effects toggles plus a clear button. Each toggle reads the current
 * value from GameDatabase, flips it on the activity, writes it back as 1 or 0, and redraws its
 * button. The music toggle also starts or pauses the menu player. Clear hands off to the activity
 * handler with message 11 and closes the popup.
 */
package com.dranorex.mushroom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;

/** 声音设置窗口。 */
public final class SettingsDialog extends OverlayPopup implements View.OnClickListener {
	LoserTDActivity activity;
	ImageButton bgSoundButton;
	ImageButton gameSoundButton;
	ImageButton clearButton;

	public SettingsDialog(LoserTDActivity activity) {
		super(activity, R.style.setViewAnimation);
		this.activity = activity;
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View menuView = inflater.inflate(R.layout.set_layout, null);
		addContent(menuView);
		bgSoundButton = (ImageButton) menuView.findViewById(R.id.bgSoundSwithButton);
		bgSoundButton.setOnClickListener(this);
		gameSoundButton = (ImageButton) menuView.findViewById(R.id.gameSoundSwithButton);
		gameSoundButton.setOnClickListener(this);
		clearButton = (ImageButton) menuView.findViewById(R.id.setClearButton);
		clearButton.setOnClickListener(this);
		// Both buttons first show the stored switches: the on image when the setting is open,
		// otherwise the off image.
		bgSoundButton.setBackgroundResource(GameDatabase.loadGameAttr().isOpenBgSound() ? R.drawable.set_sound_on_bt
				: R.drawable.set_sound_off_bt);
		gameSoundButton.setBackgroundResource(!GameDatabase.loadGameAttr().isOpenGameSound() ? R.drawable.set_sound_off_bt
				: R.drawable.set_sound_on_bt);
	}

	public final void onClick(final View view) {
		activity.getSoundManager().playSound(0);
		switch (view.getId()) {
		case R.id.bgSoundSwithButton: {
			//改变播放状态。
			final boolean playerEnabled = GameDatabase.loadGameAttr().isOpenBgSound();
			activity.setPlayerEnabled(!playerEnabled);
			//将播放状态改写数据库。
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[1],
					!activity.isPlayerEnabled() ? 0 : 1);
			bgSoundButton.setBackgroundResource(activity.isPlayerEnabled()
					? R.drawable.set_sound_on_bt
					: R.drawable.set_sound_off_bt);
			
			// The menu player under key 2 follows the new setting at once.
			if(activity.isPlayerEnabled()) {
				activity.getSoundManager().startPlayer(2);
			}
			else {
				activity.getSoundManager().pausePlayer(2);
			}
			break;
		}
		case R.id.setClearButton:
			// No reset happens here: the activity handler receives message 11 and the popup
			// closes.
			activity.handler.sendEmptyMessage(11);
			dismissPopup();
			break;
		case R.id.gameSoundSwithButton:
			// 改变游戏音效状态
			activity.setEffectsEnabled(!GameDatabase.loadGameAttr().isOpenGameSound());
			// 改写数据库
			GameDatabase.updateGameAttr(
					Columns.gameAttrColumns[2],
					!activity.isEffectsEnabled() ? 0 : 1);
			gameSoundButton.setBackgroundResource(!activity.isEffectsEnabled() ? R.drawable.set_sound_off_bt
					: R.drawable.set_sound_on_bt);
			break;
		}
	}
}
