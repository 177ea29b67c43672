/*
 * Builds the end-of-stage screen, and its constructor settles the stage's results. It picks the
 * diamond reward, adds it to the stored total, records stars and unlock progress in GameDatabase
 * and shows the play time. It then starts the entry animations and finally destroys the game view.
 * Win or loss music plays only when background sound is enabled, and that player is released on
 * dismissal or on any click. Back-key closing is switched off, so the popup is left through its
 * buttons, which open a stage dialog and dismiss it.
 */
package com.dranorex.mushroom.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.StageAttr;
import com.dranorex.mushroom.sprite.GateSprite;
import com.velrovo.control.system.WS_ImageButton;
import com.velrovo.control.a.FrameDelays;

/**
 * 需要显示的控件：提示，上升动画，金币，关闭按钮，返回主界面按钮 点击事件：关闭按钮，返回主界面按钮，设置历史通关情况，设置金币总量
 */
public final class GameEndPopup extends OverlayPopup implements View.OnClickListener {
	LoserTDActivity activity;
	ImageView leftDoor;		//左侧夹子
	ImageView rightDoor;	//右侧夹子
	ImageView resultIcon;	//胜利/失败的标识
	RelativeLayout resultBox;
	ImageButton againButton;
	ImageButton backButton;
	TextView minutesText;
	TextView secondsText;
	TextView diamondText = null;
	
	FrameLayout blackLayout = null;
	RelativeLayout starLayout = null;
	LinearLayout buttonLayout = null;

	int result = 5;							// 关卡游戏的结果：5为赢，3为输
	int reward = 0;							// 奖励的钻石
	ImageView[] starImages = new ImageView[3];
	/**
	 * Non-null only between creation and release; releasePlayer nulls it, so later releases do
	 * nothing.
	 */
	MediaPlayer player = null;

	public GameEndPopup(final LoserTDActivity activity, final int result) {
		super(activity);
		this.activity = activity;
		this.result = result;

		// The sound setting is read once here, and the player starts at once, before the layout is
		// even inflated.
		if (GameDatabase.loadGameAttr().isOpenBgSound()) {
			player = MediaPlayer.create(activity, result == 5 ? R.raw.game_win : R.raw.game_lose);
			player.start();
		}

		// 设置不可关闭
		disableClose();

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.end_layout, null);
		// The inflated layout goes into the base popup's full-screen content frame, so views added
		// later are drawn above it.
		addContent(contentView);

		leftDoor = (ImageView) contentView.findViewById(R.id.leftDoorImg);
		rightDoor = (ImageView) contentView.findViewById(R.id.rightDoorImg);
		resultIcon = (ImageView) contentView.findViewById(R.id.gameEndIcon);
		resultBox = (RelativeLayout) contentView.findViewById(R.id.gameResultBox);

		againButton = (ImageButton) contentView.findViewById(R.id.againButton);
		againButton.setOnClickListener(this);
		
		// Only a win on stage 3, mode 9 gets the extra full-screen overlay and a next button on
		// top of the normal result layout.
		if (result == 5 && activity.getSelectedStage() == 3
				&& activity.getSelectedMode() == 9) {
			ImageView pass = new ImageView(activity);
			pass.setBackgroundResource(R.drawable.guoguan);
			pass.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0));
			addContent(pass);
			
			WS_ImageButton nextButton = new WS_ImageButton(activity);
			nextButton.setBackgroundResource(R.drawable.close_button_up);
			// The params ask for an origin 100 px left of the screen's right edge and 80 px above
			// its bottom.
			nextButton.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 
					LoserTDActivity.screenWidth-100, LoserTDActivity.screenHeight-80));
			addContent(nextButton);
			nextButton.setOnClickListener(new GameStartClickListener(this, activity));
		}
		backButton = (ImageButton) contentView.findViewById(R.id.backButton);
		backButton.setOnClickListener(this);

		minutesText = (TextView) contentView.findViewById(R.id.minutesTimeText);
		secondsText = (TextView) contentView.findViewById(R.id.secondsTimeText);
		
		diamondText = (TextView) contentView.findViewById(R.id.rewardDiamondText);
		blackLayout = (FrameLayout) contentView.findViewById(R.id.blackImgLayout);
		starLayout = (RelativeLayout) contentView.findViewById(R.id.starLayout);
		buttonLayout = (LinearLayout) contentView.findViewById(R.id.buttonLayout);

		starImages[0] = (ImageView) contentView.findViewById(R.id.starImg0);
		starImages[1] = (ImageView) contentView.findViewById(R.id.starImg1);
		starImages[2] = (ImageView) contentView.findViewById(R.id.starImg2);

		// 时间设置
		String minutes = String.valueOf(activity.gameLayout.gameView.timeThread.minutes);
		// Pads single digits to two, so 7 minutes shows as 07 while 12 stays 12; seconds follow
		// the same rule.
		if (minutes.length() == 1)
			minutes = "0" + minutes;
		String seconds = String.valueOf(activity.gameLayout.gameView.timeThread.seconds);
		if (seconds.length() == 1)
			seconds = "0" + seconds;
		minutesText.setText(minutes);
		secondsText.setText(seconds);

		// 计算胜利获得的钻石
		if (result == 5) {
			// The first win of mode 9 in a stage not yet passed pays the first-clear reward. Below
			// stage 3, column 3 gets the next stage and column 4 is reset to 0. Stage 3 pays but
			// stores nothing. A lower mode pays it only in the current stage, past its ended mode.
			if (activity.getSelectedMode() == 9 && (activity.getSelectedStage() + 1) > GameDatabase.loadGameAttr().getUnlockBigStage()) {
				// Example: stage 1, mode 9, with unlocked big stage 1: 1 + 1 > 1 holds, so the
				// first reward is paid, column 3 becomes 2 and column 4 becomes 0.
				reward = GameDatabase.loadCastleAttr(activity.getSelectedStage()).getFirstReward();
				if (activity.getSelectedStage() < 3) {
					GameDatabase.updateGameAttr(Columns.gameAttrColumns[3], activity.getSelectedStage() + 1);
					GameDatabase.updateGameAttr(Columns.gameAttrColumns[4], 0);
				}
			} else if (activity.getSelectedMode() < 9 && activity.getSelectedStage() == GameDatabase.loadGameAttr().getUnlockBigStage()
					&& (activity.getSelectedMode() + 1) > GameDatabase.loadGameAttr().getUnlockSmallStage()) {
				// Example: stage 2, mode 4, with unlocked big stage 2 and small stage 4: 4 + 1 > 4
				// holds, so the first reward is paid and column 4 becomes 5.
				reward = GameDatabase.loadCastleAttr(activity.getSelectedStage()).getFirstReward();
				GameDatabase.updateGameAttr(Columns.gameAttrColumns[4], activity.getSelectedMode() + 1);
			} else {
				// Replays of modes already passed pay the smaller second reward.
				reward = GameDatabase.loadCastleAttr(activity.getSelectedStage()).getSecondReward();
			}
		} else {
			// A loss pays the second reward too; in both cases the reward is then added to the
			// stored diamond total, e.g. 200 held plus 30 gives 230.
			reward = GameDatabase.loadCastleAttr(activity.getSelectedStage()).getSecondReward();
		}

		// 保存金币信息
		GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], 
				GameDatabase.loadGameAttr().getDiamondValue() + reward);

		// 设置当前关卡类型的星数
		if (result == 5) {
			// The player's base: its remaining HP over its full HP decides the stars.
			GateSprite gate = activity.gameLayout.gameView.playerBase;
			StageAttr stageAttr = GameDatabase.loadStageAttr(activity.getSelectedStage(), activity.getSelectedMode(), false);
			// The float cast keeps the ratio from truncating to 0 or 1: 45 of 50 HP gives 0.9, so
			// three stars. Each branch writes only when it raises the stored count, so a poorer
			// replay never lowers it; with a ratio of 0.7 and two stars stored, nothing changes.
			if ((float) gate.getRemaining() / gate.getHp() >= 0.9f && stageAttr.getStarCount() < 3) {
				// The stage key packs stage and mode as stage * 10 + mode, e.g. stage 2 mode 5
				// gives 25; it stays unique while modes run from 0 to 9.
				GameDatabase.updateStageAttr(activity.getSelectedStage() * 10 + activity.getSelectedMode(), Columns.stageAttrColumns[1], 3);
			} else if ((float) gate.getRemaining() / gate.getHp() >= 0.6f && stageAttr.getStarCount() < 2 ) {
				GameDatabase.updateStageAttr(activity.getSelectedStage() * 10 + activity.getSelectedMode(), Columns.stageAttrColumns[1], 2);
			} else if ((float) gate.getRemaining() / gate.getHp() >= 0.4f && stageAttr.getStarCount() <= 0) {
				GameDatabase.updateStageAttr(activity.getSelectedStage() * 10 + activity.getSelectedMode(), Columns.stageAttrColumns[1], 1);
			}
			resultIcon.setBackgroundResource(R.drawable.game_pass_icon);
		} else if (result == 3) {
			// Any result other than 5 or 3 leaves the icon without a background.
			resultIcon.setBackgroundResource(R.drawable.game_lose_icon);
		}

		// 显示奖励钻石个数
		String rewardString = String.valueOf(reward);
		// Pads single digits, so 5 shows as 05 and 120 stays 120.
		diamondText.setText(rewardString.length() == 1 ? "0" + rewardString : rewardString);

		// UNSPECIFIED specs let each view report its natural size, so the measured sizes used
		// below are ready before any layout pass.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		leftDoor.measure(widthSpec, heightSpec);
		rightDoor.measure(widthSpec, heightSpec);
		resultIcon.measure(widthSpec, heightSpec);

		// 设置动画样式
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(leftDoor.getMeasuredWidth(),
				leftDoor.getMeasuredHeight(), FrameDelays.screenWidth/2-leftDoor.getMeasuredWidth() , 0);
		// The left door rests with its right edge at screen centre, x = width / 2 - door width; on
		// an 800 px screen a 300 px door sits from 100 to 400.
		leftDoor.setLayoutParams(params);

		// The right door's left edge rests 60 dp left of centre, inside the left door's resting
		// place.
		params = new AbsoluteLayout.LayoutParams(rightDoor.getMeasuredWidth(), rightDoor.getMeasuredHeight(), FrameDelays.screenWidth/2-FrameDelays.dipToPx(activity, 60), 0);
		rightDoor.setLayoutParams(params);

		// 左侧门动画
		TranslateAnimation ta = new TranslateAnimation(-leftDoor.getMeasuredWidth()-FrameDelays.dipToPx(activity, 60), 0, 0, 0);
		// The left door starts its own width plus 60 dp to the left of where it rests.
		ta.setDuration(500);
		// The doors and the button row wait 500 ms, while the result icon and box start at once
		// and finish just as the doors begin.
		ta.setStartOffset(500);
		leftDoor.startAnimation(ta);
		// 右侧门动画
		TranslateAnimation ta2 = new TranslateAnimation(FrameDelays.screenWidth, 0, 0, 0);
		// The right door slides in from a full screen width to the right of its resting place.
		ta2.setDuration(500);
		ta2.setStartOffset(500);
		rightDoor.startAnimation(ta2);
		// 按钮显示
		TranslateAnimation ta3 = new TranslateAnimation(0, 0, FrameDelays.screenHeight , 0);
		// The buttons rise from a screen height below over 1000 ms, so they settle 1.5 s after the
		// animations start.
		ta3.setDuration(1000);
		ta3.setStartOffset(500);
		buttonLayout.startAnimation(ta3);
		// 失败胜利图标显示
		TranslateAnimation ta4 = new TranslateAnimation(0, 0, -resultIcon.getMeasuredHeight(), 0);
		// The icon drops in from exactly its own height above its place.
		ta4.setDuration(500);
		resultIcon.startAnimation(ta4);

		TranslateAnimation ta5 = new TranslateAnimation(0, 0, FrameDelays.screenHeight , 0);
		ta5.setDuration(500);
		resultBox.startAnimation(ta5);

		// Set after startAnimation: the animation only advances while its view draws, so the
		// listener is in place before it begins.
		ta5.setAnimationListener(new PlayerIconAnimationListener(this, activity));
		// The game view is destroyed last, after the play time and base HP above have been read
		// from it.
		activity.gameLayout.gameView.destroy();
	}

	@Override
	public final void dismissPopup() {
		// Releases the music before the base posts the dismissal, so no player outlives the popup.
		releasePlayer();
		super.dismissPopup();
	}

	/**
	 * Releases and nulls the player; a second call finds null and does nothing.
	 */
	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public final void onClick(View v) {
		// Music stops and its player is released on any click, including clicks on views other
		// than the two buttons.
		if (player != null) {
			player.stop();
		}
		releasePlayer();
		if (v == againButton) {
			activity.showStageDialog(7, 7);
			// Calls the base dismissPopup directly: the player was already released above, so the
			// override's extra release is skipped.
			super.dismissPopup();
		} else if (v == backButton) {
			activity.showStageDialog(9, 16);
			super.dismissPopup();
		}
		// The click sound plays on every click, after any dialog switch.
		activity.getSoundManager().playSound(0);
	}
}
