/*
 * Popup showing one achievement or bounty reward, chosen by achievementType (0 or 1) and
 * achievementIndex. The index selects the icon, the reward value from
 * GameDatabase.loadChengJiuAttr, and the line of text from one of two string arrays. The close
 * button dismisses it.
 */
package com.dranorex.mushroom.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.GameDatabase;

/** 成就提示窗口。 */
public final class RewardDialog extends OverlayPopup implements View.OnClickListener {
	LoserTDActivity activity;
	TextView rewardText;
	TextView rewardValue;
	int rewardType = 0;//成就类型，可用值:成就(0)，与奖金(1)
	String[] achievementTexts = null;
	String[] goldTexts = null;

	ImageView rewardImage = null;
	ImageButton closeButton = null;
	/**
	 * Icons are indexed by achievementIndex, so only 0 to 3 are valid; any other index throws when
	 * the icon is set.
	 */
	int[] rewardIcons = {R.drawable.shangjin_0,
			R.drawable.shangjin_1, R.drawable.shangjin_2, R.drawable.shangjin_3};

	public RewardDialog(final LoserTDActivity activity, int achievementType, final int achievementIndex) {
		super(activity, R.style.setViewAnimation);
		this.activity = activity;
		rewardType = achievementType;
		
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rewardView = inflater.inflate(R.layout.reward_layout, null);
		addContent(rewardView);
		
		rewardImage = (ImageView) rewardView.findViewById(R.id.rewardImg);
		// The same achievementIndex later indexes both string arrays, so each array needs an entry
		// at that index.
		rewardImage.setBackgroundResource(rewardIcons[achievementIndex]);
		rewardText = (TextView) rewardView.findViewById(R.id.rewardTextView);
		rewardValue = (TextView) rewardView.findViewById(R.id.rewardValueTextView);
		// When getShangJinFinish() is 1, a type 1 dialog shows a tenth of the bounty reward: 500
		// shows 50. A type 0 dialog shows the full ChengJiu reward either way.
		if (GameDatabase.loadChengJiuAttr(achievementIndex).getShangJinFinish() == 1) {
			rewardValue.setText(achievementType == 0 ? GameDatabase.loadChengJiuAttr(achievementIndex).getChengJiuReward() + ""
					: GameDatabase.loadChengJiuAttr(achievementIndex).getShangJinReward() / 10 + "");
		} else {
			rewardValue.setText(achievementType == 0 ? GameDatabase.loadChengJiuAttr(
					achievementIndex).getChengJiuReward()
					+ ""
					: GameDatabase.loadChengJiuAttr(achievementIndex).getShangJinReward() + "");
		}
		
		closeButton = (ImageButton) rewardView.findViewById(R.id.rewardCloseButton);
		closeButton.setOnClickListener(this);
		
		achievementTexts =  activity.getResources().getStringArray(R.array.chengjiuRerawd);
		goldTexts =  activity.getResources().getStringArray(R.array.shangjinRerawd);
		
		// Type 0 takes its text from the chengjiuRerawd array; any other type uses shangjinRerawd.
		String str = rewardType == 0 ? achievementTexts[achievementIndex] : goldTexts[achievementIndex];
		rewardText.setText(new SpannableStringBuilder(str));
	}

	@Override
	public final void onClick(final View view) {
		activity.getSoundManager().playSound(0);
		// The sound plays on any click, but only the close button dismisses.
		if (view == closeButton) {
			dismissPopup();
		}
	}
}
