/*
 * Builds a full-screen panel where the player steps through units 1 to 12, sees each one's level,
 * life, damage, name and description, and spends diamonds to buy or upgrade it. The constructor
 * stacks the views into a RelativeLayout, ties their positions together through view ids, loads
 * unit 1 from GameDatabase and posts frameTicker on handler. onClick sends arrow presses to the
 * navigation code, purchase buttons to the diamond deduction and GameDatabase.upgradePlayerUnit,
 * and the remaining buttons to LoserTDActivity. refreshBoss keeps the buy and upgrade buttons,
 * price and level label in step with the selected unit, and onClick relies on it after every
 * selection change or purchase. The fields selectedIndex, boss and price carry the current
 * selection between these methods.
 */
package com.dranorex.mushroom.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dranorex.control.FadeLayout;
import com.dranorex.control.ScaledTextView;
import com.dranorex.control.TDBitmapButton;
import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameAttr;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.UnitAttr;
import com.dranorex.mushroom.resource.ImageAssets;

/**
 * One listener serves every button on the panel, and onClick tells them apart by comparing the
 * clicked view against the stored button references.
 */
public final class BossSelectPanel extends FadeLayout implements View.OnClickListener {
	protected static final float[] colorMatrix = new float[] { 0.0F, 0.0F,
			0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
	/**
	 * Four chapter icons; the constructor picks one by an index capped at 3 and shows it in the
	 * lower frame.
	 */
	int[] bossIcons = new int[] { R.drawable.boss_icon_0, R.drawable.boss_icon_1,
			R.drawable.boss_icon_2, R.drawable.boss_icon_3 };
	/**
	 * Index into the player unit list, the name and message arrays and ImageAssets.playerFrames;
	 * onClick keeps it within 1 to 12, wrapping at either end.
	 */
	public int selectedIndex = 1;
	/**
	 * Animation frames of the selected unit, replaced each time selectedIndex changes.
	 */
	Bitmap[] frames = null;
	boolean locked = true;
	int frameIndex = 0;
	/**
	 * Grade of the selected unit, shown as "Lv:x/20"; 20 is the highest grade, at which
	 * refreshBoss hides both purchase buttons.
	 */
	public int level = 1;
	int frameCount = 4;
	String[] bossNames = null;
	String[] bossMessages = null;
	ProgressBar hpBar = null;
	ProgressBar expBar = null;
	/**
	 * Cached life and attack values of the selected unit, copied into lifeLabel and damageLabel.
	 */
	int life = 0;
	int damage = 0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the panel, so
	 * frameTicker runs on that same thread.
	 */
	Handler handler = new Handler();
	Runnable frameTicker = new FrameAdvancer(this);
	LoserTDActivity activity;
	/**
	 * Loaded once here and never reloaded, so refreshBoss compares every unit against the stage
	 * progress as it stood when the panel opened.
	 */
	GameAttr player;
	TDBitmapButton rightButton;
	TDBitmapButton leftButton;
	/**
	 * Unit currently shown; onClick replaces it on navigation and with the result of
	 * upgradePlayerUnit after a purchase.
	 */
	UnitAttr boss;
	/**
	 * Diamond cost charged by the next buy or upgrade click, set by refreshBoss from the unit's
	 * unlock or update cost.
	 */
	int price;
	ImageView bossImage;
	ScaledTextView levelLabel;
	ScaledTextView lifeLabel;
	ScaledTextView damageLabel;
	ScaledTextView nameLabel;
	ScaledTextView messageLabel;
	ScaledTextView priceLabel;
	TDBitmapButton buyButton;
	TDBitmapButton upgradeButton;
	TDBitmapButton backButton;
	TDBitmapButton getButton;
	TDBitmapButton continueButton;
	ScaledTextView goldLabel;

	public BossSelectPanel(LoserTDActivity td) {
		super(td);

		this.activity = td;
		// Kept in player for the unlock checks in refreshBoss and for the chapter index that picks
		// the icon near the end of the constructor.
		player = GameDatabase.loadGameAttr();
		selectedIndex = 1;

		ImageView bg = new ImageView(td);
		bg.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		bg.setScaleType(ScaleType.FIT_XY);
		Bitmap bitmap = ImageAssets.loadBitmap(getResources(), "view", "bg", "jpg");
		bg.setBackgroundDrawable(null);
		bg.setImageBitmap(bitmap);

		this.addView(bg);

		ImageView biaoti;
		biaoti = new ImageView(td);
		Bitmap biaotiBitmap = ImageAssets
				.loadBitmap(getResources(), "view", "biaoti", "png");
		biaoti.setBackgroundDrawable(null);
		biaoti.setImageBitmap(biaotiBitmap);
		// Sizes are design values times LoserTDActivity.uniformScale, truncated by the int cast. For
		// example, 400 at scale 1.5 gives 600 pixels.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int) (400 * LoserTDActivity.uniformScale),
				(int) (100 * LoserTDActivity.uniformScale));
		// Rules in this layout find their anchor views by id, so ids 1, 2, 3, 4, 5, 10, 11, 12,
		// 13, 14, 15, 16, 20, 30 and 40 must stay distinct.
		biaoti.setId(1);
		biaoti.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		biaoti.setLayoutParams(param);

		this.addView(biaoti);

		ImageView frame;

		frame = new ImageView(td);
		Bitmap frameBitmap = ImageAssets
				.loadBitmap(getResources(), "view", "xiabg", "png");
		frame.setBackgroundDrawable(null);
		frame.setImageBitmap(frameBitmap);
		frame.setId(5);
		// This frame, id 5, is the anchor for the arrow buttons, the unit image, the lower frame
		// and most of the other views below.
		param = new RelativeLayout.LayoutParams((int) (700 * LoserTDActivity.uniformScale), (int) (250 * LoserTDActivity.uniformScale));
		frame.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.BELOW, biaoti.getId());
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		frame.setLayoutParams(param);
		this.addView(frame);

		// 右按钮
		rightButton = new TDBitmapButton(td);
		rightButton.setId(30);
		Bitmap rightBitmap = ImageAssets.loadBitmap(getResources(), "view", "right",
				"png");
		rightButton.setBitmapBackground(rightBitmap);
		param = new RelativeLayout.LayoutParams((int) (80 * LoserTDActivity.uniformScale),
				(int) (100 * LoserTDActivity.uniformScale));
		// Placed just right of the frame and pushed down from its top by a scaled 70, which
		// centres the arrow on the frame's side; the left arrow mirrors this with LEFT_OF.
		param.addRule(RelativeLayout.RIGHT_OF, frame.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, frame.getId());
		param.topMargin = (int) (70 * LoserTDActivity.uniformScale);
		rightButton.setLayoutParams(param);
		this.addView(rightButton);
		rightButton.setOnClickListener(this);

		leftButton = new TDBitmapButton(td);
		Bitmap leftBitmap = ImageAssets
				.loadBitmap(getResources(), "view", "left", "png");
		leftButton.setBitmapBackground(leftBitmap);
		param = new RelativeLayout.LayoutParams((int) (80 * LoserTDActivity.uniformScale),
				(int) (100 * LoserTDActivity.uniformScale));
		param.addRule(RelativeLayout.LEFT_OF, frame.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, frame.getId());
		param.topMargin = (int) (70 * LoserTDActivity.uniformScale);
		leftButton.setLayoutParams(param);
		this.addView(leftButton);
		leftButton.setOnClickListener(this);

		ImageView di;
		di = new ImageView(td);
		Bitmap diimg = ImageAssets.loadBitmap(getResources(), "view", "di", "png");
		di.setBackgroundDrawable(null);
		di.setImageBitmap(diimg);
		// di and bossImage get identical layout params, so bossImage, added later, is drawn over
		// di in the same square.
		di.setId(11);
		param = new RelativeLayout.LayoutParams((int) (200 * LoserTDActivity.uniformScale),
				(int) (200 * LoserTDActivity.uniformScale));
		di.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.ALIGN_LEFT, frame.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, frame.getId());
		param.topMargin = (int) (25 * LoserTDActivity.uniformScale);
		param.leftMargin = (int) (50 * LoserTDActivity.uniformScale);

		di.setLayoutParams(param);
		this.addView(di);

		boss = GameDatabase.getPlayerUnits().get(selectedIndex);
		// The unit counts as locked when its unlock point lies past the player's progress. For
		// example, a unit unlocking at big stage 2, small stage 3 is locked for a player at (2,
		// 1), because the big stages match and 3 > 1. It is unlocked for a player at (3, 0),
		// because 2 >= 3 fails.
		if (boss.getUnlockBigStage() >= GameDatabase.loadGameAttr().getUnlockBigStage()
				&& (boss.getUnlockBigStage() != GameDatabase.loadGameAttr().getUnlockBigStage() || boss
						.getUnlockSmallStage() > GameDatabase.loadGameAttr().getUnlockSmallStage())) {
			locked = true;
		} else {
			locked = false;
		}
		life = boss.getLifeValue();
		damage = boss.getAttackValue();
		price = boss.getUnlockDiamondValue();
		// frames is set before frameTicker is posted, so the ticker's first run already finds the
		// bitmaps of unit 1.
		frames = ImageAssets.playerFrames[selectedIndex];
		bossImage = new ImageView(td);
		di.setBackgroundDrawable(null);
		// Posted once here; releaseMemory removes any pending post of this runnable from the
		// handler.
		handler.post(frameTicker);
		param = new RelativeLayout.LayoutParams((int) (200 * LoserTDActivity.uniformScale),
				(int) (200 * LoserTDActivity.uniformScale));
		param.addRule(RelativeLayout.ALIGN_LEFT, frame.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, frame.getId());
		param.topMargin = (int) (25 * LoserTDActivity.uniformScale);
		param.leftMargin = (int) (50 * LoserTDActivity.uniformScale);

		bossImage.setLayoutParams(param);
		this.addView(bossImage);

		// 当前等级
		levelLabel = new ScaledTextView(td);
		levelLabel.setId(12);
		level = boss.getGrade();
		param = new RelativeLayout.LayoutParams((int) (120 * LoserTDActivity.uniformScale),
				(int) (50 * LoserTDActivity.uniformScale));
		param.addRule(RelativeLayout.RIGHT_OF, di.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, di.getId());
		param.leftMargin = (int) (10 * LoserTDActivity.uniformScale);
		levelLabel.setLayoutParams(param);
		// The label reads "Lv:" plus the grade over a fixed cap of 20; refreshBoss and the upgrade
		// path rewrite it with the same format.
		levelLabel.setText("Lv:" + level + "/20");
		levelLabel.setTextColor(getResources().getColor(R.color.white));
		levelLabel.setTextSize(0, (int) (30 * LoserTDActivity.uniformScale));
		this.addView(levelLabel);

		// 生命
		lifeLabel = new ScaledTextView(td);
		lifeLabel.setId(15);
		param = new RelativeLayout.LayoutParams((int) (200 * LoserTDActivity.uniformScale),
				(int) (30 * LoserTDActivity.uniformScale));
		param.addRule(RelativeLayout.RIGHT_OF, levelLabel.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, levelLabel.getId());
		lifeLabel.setLayoutParams(param);
		lifeLabel.setText("生命：  " + life);
		lifeLabel.setTextColor(getResources().getColor(R.color.blue));
		lifeLabel.setTextSize(0, (int) (25 * LoserTDActivity.uniformScale));
		this.addView(lifeLabel);

		// 伤害
		damageLabel = new ScaledTextView(td);
		damageLabel.setId(16);
		param = new RelativeLayout.LayoutParams((int) (200 * LoserTDActivity.uniformScale),
				(int) (50 * LoserTDActivity.uniformScale));
		param.addRule(RelativeLayout.ALIGN_LEFT, lifeLabel.getId());
		param.addRule(RelativeLayout.BELOW, lifeLabel.getId());
		damageLabel.setLayoutParams(param);
		damageLabel.setText("伤害：  " + damage);
		damageLabel.setTextColor(getResources().getColor(R.color.blue));
		damageLabel.setTextSize(0, (int) (25 * LoserTDActivity.uniformScale));
		this.addView(damageLabel);

		// Both arrays are read at indices 1 to 12 by onClick, so each needs at least 13 entries;
		// the same holds for ImageAssets.playerFrames and the player unit list.
		bossMessages = getResources().getStringArray(R.array.playerMsg);
		bossNames = getResources().getStringArray(R.array.playerName);

		// name
		nameLabel = new ScaledTextView(td);
		nameLabel.setId(13);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (50 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.RIGHT_OF, di.getId());
		param.addRule(RelativeLayout.BELOW, levelLabel.getId());
		param.leftMargin = (int) (10 * LoserTDActivity.uniformScale);
		param.topMargin = (int) (10 * LoserTDActivity.uniformScale);
		nameLabel.setLayoutParams(param);
		nameLabel.setText(bossNames[selectedIndex]);
		nameLabel.setTextColor(getResources().getColor(R.color.blue));
		nameLabel.setTextSize(0, (int) (30 * LoserTDActivity.uniformScale));

		this.addView(nameLabel);

		// message
		messageLabel = new ScaledTextView(td);
		messageLabel.setId(14);
		param = new RelativeLayout.LayoutParams((int) (220 * LoserTDActivity.uniformScale),
				(int) (200 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.RIGHT_OF, di.getId());
		param.addRule(RelativeLayout.BELOW, nameLabel.getId());
		param.leftMargin = (int) (10 * LoserTDActivity.uniformScale);
		messageLabel.setLayoutParams(param);
		messageLabel.setText(bossMessages[selectedIndex]);
		messageLabel.setTextColor(getResources().getColor(R.color.blue));
		messageLabel.setTextSize(0, (int) (23 * LoserTDActivity.uniformScale));
		this.addView(messageLabel);

		// Price Icon
		ImageView priceIcon = new ImageView(td);
		priceIcon.setId(20);
		// The same diamond icon is used for the price here and for the balance in the top bar, so
		// both amounts are in diamonds.
		priceIcon.setBackgroundResource(R.drawable.store_unfree_diamond_icon);
		param = new RelativeLayout.LayoutParams((int) (40 * LoserTDActivity.uniformScale),
				(int) (40 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.RIGHT_OF, messageLabel.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, nameLabel.getId());
		param.topMargin = (int) (20 * LoserTDActivity.uniformScale);
		priceIcon.setLayoutParams(param);
		this.addView(priceIcon);

		priceLabel = new ScaledTextView(td);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (40 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.RIGHT_OF, priceIcon.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, priceIcon.getId());
		param.leftMargin = (int) (10 * LoserTDActivity.uniformScale);
		param.topMargin = (int) (5 * LoserTDActivity.uniformScale);
		priceLabel.setLayoutParams(param);
		// This " : " text lasts only until refreshBoss(1) below, which replaces it with the bare
		// price number.
		priceLabel.setText(" : " + price);
		priceLabel.setTextColor(getResources().getColor(R.color.blue));
		priceLabel.setTextSize(0, (int) (30 * LoserTDActivity.uniformScale));
		priceLabel.setLayoutParams(param);
		this.addView(priceLabel);

		buyButton = new TDBitmapButton(td);
		buyButton.setBackgroundResource(R.drawable.buy_button_up);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (60 * LoserTDActivity.uniformScale));// width, height
		// buyButton and upgradeButton share the same position below the price icon; refreshBoss
		// makes at most one of them visible at a time.
		param.addRule(RelativeLayout.RIGHT_OF, messageLabel.getId());
		param.addRule(RelativeLayout.BELOW, priceIcon.getId());
		param.topMargin = (int) (20 * LoserTDActivity.uniformScale);
		param.leftMargin = (int) (20 * LoserTDActivity.uniformScale);
		buyButton.setLayoutParams(param);
		this.addView(buyButton);
		buyButton.setOnClickListener(this);

		upgradeButton = new TDBitmapButton(td);
		upgradeButton.setBackgroundResource(R.drawable.upgrade_button_up);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (60 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.RIGHT_OF, messageLabel.getId());
		param.addRule(RelativeLayout.BELOW, priceIcon.getId());
		param.topMargin = (int) (20 * LoserTDActivity.uniformScale);
		param.leftMargin = (int) (20 * LoserTDActivity.uniformScale);
		upgradeButton.setLayoutParams(param);
		this.addView(upgradeButton);
		upgradeButton.setOnClickListener(this);

		// Must come after buyButton, upgradeButton, priceLabel and levelLabel exist, since
		// refreshBoss writes to all four.
		refreshBoss(1);

		ImageView daka;
		daka = new ImageView(td);
		Bitmap dakaBitmap = ImageAssets
				.loadBitmap(getResources(), "view", "daka", "png");
		daka.setBackgroundDrawable(null);
		daka.setImageBitmap(dakaBitmap);
		param = new RelativeLayout.LayoutParams(
				(int) (200 * LoserTDActivity.uniformScale), (int) (150 * LoserTDActivity.uniformScale));
		daka.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.LEFT_OF, frame.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, frame.getId());
		// Negative margins pull this image up and to the right so that it overlaps the upper-left
		// corner of the frame.
		param.topMargin = -(int) (50 * LoserTDActivity.uniformScale);
		param.rightMargin = -(int) (100 * LoserTDActivity.uniformScale);
		daka.setLayoutParams(param);
		this.addView(daka);

		ImageView lowerFrame = new ImageView(td);
		frameBitmap = ImageAssets.loadBitmap(getResources(), "view", "xiabg", "png");
		lowerFrame.setBackgroundDrawable(null);
		lowerFrame.setImageBitmap(frameBitmap);
		lowerFrame.setId(2);
		param = new RelativeLayout.LayoutParams((int) (300 * LoserTDActivity.uniformScale), (int) (250 * LoserTDActivity.uniformScale));
		lowerFrame.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.BELOW, frame.getId());
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lowerFrame.setLayoutParams(param);
		this.addView(lowerFrame);

		ImageView biaoti1;
		biaoti1 = new ImageView(td);
		Bitmap biaoti1Bitmap = ImageAssets.loadBitmap(getResources(), "view",
				"biaoti1", "png");
		biaoti1.setBackgroundDrawable(null);
		biaoti1.setImageBitmap(biaoti1Bitmap);
		biaoti1.setId(4);
		param = new RelativeLayout.LayoutParams(
				(int) (220 * LoserTDActivity.uniformScale), (int) (300 * LoserTDActivity.uniformScale));
		biaoti1.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.BELOW, frame.getId());
		param.addRule(RelativeLayout.RIGHT_OF, lowerFrame.getId());
		param.topMargin = -(int) (10 * LoserTDActivity.uniformScale);
		param.leftMargin = -(int) (50 * LoserTDActivity.uniformScale);
		biaoti1.setLayoutParams(param);
		this.addView(biaoti1);

		// Shrinks to 90% and back around the view's centre; a repeat count of -1 is
		// Animation.INFINITE, and REVERSE makes each cycle return to full size, so the image
		// pulses every 300 ms.
		ScaleAnimation effect = new ScaleAnimation(1.0F, 0.9F, 1.0F, 0.9F,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5F,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
		effect.setDuration(300L);
		effect.setRepeatCount(-1);
		effect.setRepeatMode(Animation.REVERSE);
		biaoti1.startAnimation(effect);

		ImageView biaoti2;
		biaoti2 = new ImageView(td);
		Bitmap biaoti2Bitmap = ImageAssets.loadBitmap(getResources(), "view",
				"shangbg1", "png");
		biaoti2.setBackgroundDrawable(null);
		biaoti2.setImageBitmap(biaoti2Bitmap);
		biaoti2.setScaleType(ScaleType.FIT_XY);
		param = new RelativeLayout.LayoutParams((int) (250 * LoserTDActivity.uniformScale),
				(int) (230 * LoserTDActivity.uniformScale));
		param.addRule(RelativeLayout.BELOW, frame.getId());
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		param.topMargin = (int) (10 * LoserTDActivity.uniformScale);
		biaoti2.setLayoutParams(param);
		this.addView(biaoti2);

		// This local ImageView shadows the field boss, so from here to the end of the constructor
		// "boss" refers to the image and not to the unit.
		ImageView boss;
		boss = new ImageView(td);
		Bitmap bossBitmap = ImageAssets.loadBitmap(getResources(), "view", "boss",
				"png");
		boss.setBackgroundDrawable(null);
		boss.setImageBitmap(bossBitmap);
		boss.setId(3);
		param = new RelativeLayout.LayoutParams((int) (200 * LoserTDActivity.uniformScale),
				(int) (150 * LoserTDActivity.uniformScale));
		boss.setScaleType(ScaleType.FIT_XY);
		param.addRule(RelativeLayout.LEFT_OF, lowerFrame.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, lowerFrame.getId());
		param.topMargin = -(int) (50 * LoserTDActivity.uniformScale);
		param.rightMargin = -(int) (100 * LoserTDActivity.uniformScale);
		boss.setLayoutParams(param);
		this.addView(boss);

		// first achievement entry whose state is 0 picks the icon; with none open, the current
		// chapter's icon shows
		int id = Math.min(player.getUnlockBigStage(), bossIcons.length - 1);
		for (int i = 0; i < id + 1; i++) {
			if (GameDatabase.loadChengJiuAttr(i).getChengJiuFinish() == 0) {
				id = i;
				break;
			}
		}

		ImageView flag = new ImageView(td);
		flag.setBackgroundResource(bossIcons[id]);
		param = new RelativeLayout.LayoutParams((int) (200 * LoserTDActivity.uniformScale), (int) (200 * LoserTDActivity.uniformScale));
		// The rules added after this call still take effect, because the view keeps this same
		// params object and RelativeLayout reads the rules at layout time.
		flag.setLayoutParams(param);
		param.addRule(RelativeLayout.BELOW, frame.getId());
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		param.topMargin = (int) (10 * LoserTDActivity.uniformScale);
		this.addView(flag);

		// back button
		backButton = new TDBitmapButton(td);
		backButton.setBackgroundResource(R.drawable.back_button_up);
		backButton.setId(10);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (60 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.LEFT_OF, lowerFrame.getId());
		param.addRule(RelativeLayout.ALIGN_BOTTOM, lowerFrame.getId());
		param.rightMargin = (int) (150 * LoserTDActivity.uniformScale);
		backButton.setLayoutParams(param);
		this.addView(backButton);
		backButton.setOnClickListener(this);

		getButton = new TDBitmapButton(td);
		getButton.setBackgroundResource(R.drawable.get_button_up);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (60 * LoserTDActivity.uniformScale));// width, height
		// getButton sits above the back button, with the same left edge, and a scaled gap of 30
		// between them.
		param.addRule(RelativeLayout.ABOVE, backButton.getId());
		param.addRule(RelativeLayout.ALIGN_LEFT, backButton.getId());
		param.bottomMargin = (int) (30 * LoserTDActivity.uniformScale);
		getButton.setLayoutParams(param);
		this.addView(getButton);
		getButton.setOnClickListener(this);

		continueButton = new TDBitmapButton(td);
		continueButton.setBackgroundResource(R.drawable.continue_button_up);
		param = new RelativeLayout.LayoutParams((int) (150 * LoserTDActivity.uniformScale),
				(int) (60 * LoserTDActivity.uniformScale));// width, height
		// continueButton lines up with the back button's bottom edge, right of the pulsing biaoti1
		// image.
		param.addRule(RelativeLayout.RIGHT_OF, biaoti1.getId());
		param.addRule(RelativeLayout.ALIGN_BOTTOM, backButton.getId());
		param.leftMargin = (int) (50 * LoserTDActivity.uniformScale);
		continueButton.setLayoutParams(param);
		this.addView(continueButton);
		continueButton.setOnClickListener(this);

		/**
		 * 顶部信息栏
		 */
		ImageView base;
		base = new ImageView(td);
		Bitmap baseBitmap = ImageAssets.loadBitmap(getResources(), "view", "shangbg1",
				"png");
		base.setBackgroundDrawable(null);
		base.setImageBitmap(baseBitmap);
		param = new RelativeLayout.LayoutParams((int) (220 * LoserTDActivity.uniformScale),
				(int) (80 * LoserTDActivity.uniformScale));
		base.setScaleType(ScaleType.FIT_XY);
		// The top bar lines up with the right arrow's left edge, so it moves with the frame when
		// the scale changes.
		param.addRule(RelativeLayout.ALIGN_LEFT, rightButton.getId());
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.topMargin = (int) (15 * LoserTDActivity.uniformScale);
		base.setLayoutParams(param);
		this.addView(base);

		ImageView goldicon = new ImageView(td);
		goldicon.setId(40);
		goldicon.setBackgroundResource(R.drawable.store_unfree_diamond_icon);
		param = new RelativeLayout.LayoutParams((int) (50 * LoserTDActivity.uniformScale),
				(int) (50 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.ALIGN_LEFT, rightButton.getId());
		param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.topMargin = (int) (25 * LoserTDActivity.uniformScale);
		goldicon.setLayoutParams(param);
		this.addView(goldicon);

		goldLabel = new ScaledTextView(td);
		param = new RelativeLayout.LayoutParams((int) (250 * LoserTDActivity.uniformScale),
				(int) (40 * LoserTDActivity.uniformScale));// width, height
		param.addRule(RelativeLayout.RIGHT_OF, goldicon.getId());
		param.addRule(RelativeLayout.ALIGN_TOP, goldicon.getId());
		param.leftMargin = (int) (10 * LoserTDActivity.uniformScale);
		goldLabel.setLayoutParams(param);
		// The balance comes from a fresh loadGameAttr() and is read again after each purchase, so
		// the top bar follows the stored value rather than player.
		goldLabel.setText(" : " + GameDatabase.loadGameAttr().getDiamondValue());
		goldLabel.setTextColor(getResources().getColor(R.color.blue));
		goldLabel.setTextSize(0, (int) (35 * LoserTDActivity.uniformScale));

		this.addView(goldLabel);
	}

	/**
	 * Shows the unit at index and sets button visibility, price and level from its grade. For
	 * grades below 20 both outer branches pick the same button, so in practice grade 0 shows buy
	 * at the unlock cost, grades 1 to 19 show upgrade at the update cost, and grade 20 or more
	 * hides both.
	 */
	private void refreshBoss(int index) {
		boss = GameDatabase.getPlayerUnits().get(index);
		// Java groups this as (lock condition) || grade >= 20, so any unit at grade 20 or more
		// takes this first branch whatever its unlock stage.
		if (boss.getUnlockBigStage() >= player.getUnlockBigStage()
				&& (boss.getUnlockBigStage() != player.getUnlockBigStage() || boss
						.getUnlockSmallStage() > player.getUnlockSmallStage())
				|| boss.getGrade() >= 20) {
			if (boss.getGrade() == 0) {
				upgradeButton.setVisibility(View.GONE);
				buyButton.setVisibility(View.VISIBLE);
				price = boss.getUnlockDiamondValue();
				priceLabel.setText(price + "");
			} else if (boss.getGrade() < 20) {
				upgradeButton.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.GONE);
				price = boss.getUpdateDiamondValue();
				priceLabel.setText(price + "");
			} else {
				upgradeButton.setVisibility(View.GONE);
				buyButton.setVisibility(View.GONE);
				// With both buttons hidden the label shows 0, but the price field keeps the value
				// from the previous unit; no purchase path can use it then, because both buttons
				// are hidden.
				priceLabel.setText(0 + "");
			}
		} else {
			if (boss.getGrade() == 0) {
				upgradeButton.setVisibility(View.GONE);
				buyButton.setVisibility(View.VISIBLE);
				price = boss.getUnlockDiamondValue();
				priceLabel.setText(price + "");
			} else {
				upgradeButton.setVisibility(View.VISIBLE);
				buyButton.setVisibility(View.GONE);
				price = boss.getUpdateDiamondValue();
				priceLabel.setText(price + "");
			}

		}

		// Runs on every branch, so the level label always matches the unit just loaded.
		level = boss.getGrade();
		levelLabel.setText("Lv:" + level + "/20");
	}

	@Override
	public final void releaseMemory() {
		// Stops pending frameTicker runs so the handler no longer holds this panel's runnable once
		// it is torn down.
		handler.removeCallbacks(frameTicker);
	}

	@Override
	public final void onClick(final View bSource) {
		// Right arrow moves up one unit and wraps from 12 back to 1, so index 0 is never shown.
		// Example: 12 becomes 1.
		if (bSource == rightButton) {
			if (selectedIndex < 12) {
				selectedIndex++;
				frames = ImageAssets.playerFrames[selectedIndex];
				nameLabel.setText(bossNames[selectedIndex]);
				messageLabel.setText(bossMessages[selectedIndex]);
				boss = GameDatabase.getPlayerUnits().get(selectedIndex);
				life = boss.getLifeValue();
				lifeLabel.setText("生命：  " + life);
				damage = boss.getAttackValue();
				damageLabel.setText("伤害：  " + damage);
				// refreshBoss reloads the same unit and then sets the buttons, price and level for
				// it.
				refreshBoss(selectedIndex);
			} else {
				selectedIndex = 1;
				frames = ImageAssets.playerFrames[selectedIndex];
				nameLabel.setText(bossNames[selectedIndex]);
				messageLabel.setText(bossMessages[selectedIndex]);
				boss = GameDatabase.getPlayerUnits().get(selectedIndex);
				life = boss.getLifeValue();
				lifeLabel.setText("生命：  " + life);
				damage = boss.getAttackValue();
				damageLabel.setText("伤害：  " + damage);
				refreshBoss(selectedIndex);
			}
		} else if (bSource == leftButton) {
			// Left arrow moves down one unit and wraps from 1 to 12. Example: 1 becomes 12, 5
			// becomes 4.
			if (selectedIndex > 1) {
				leftButton.setVisibility(View.VISIBLE);
				selectedIndex--;
				frames = ImageAssets.playerFrames[selectedIndex];
				nameLabel.setText(bossNames[selectedIndex]);
				messageLabel.setText(bossMessages[selectedIndex]);
				boss = GameDatabase.getPlayerUnits().get(selectedIndex);
				damage = boss.getAttackValue();
				damageLabel.setText("伤害：  " + damage);
				life = boss.getLifeValue();
				lifeLabel.setText("生命：  " + life);
				refreshBoss(selectedIndex);
			} else {
				selectedIndex = 12;
				frames = ImageAssets.playerFrames[selectedIndex];
				nameLabel.setText(bossNames[selectedIndex]);
				messageLabel.setText(bossMessages[selectedIndex]);
				boss = GameDatabase.getPlayerUnits().get(selectedIndex);
				life = boss.getLifeValue();
				lifeLabel.setText("生命：  " + life);
				damage = boss.getAttackValue();
				damageLabel.setText("伤害：  " + damage);
				refreshBoss(selectedIndex);
			}
		} else if (bSource == backButton) {
			// Same call as the hardware back key in onKeyDown, so both exits behave alike.
			activity.showStageDialog(16, 2);
		} else if (bSource == getButton) {
			// Message codes are handled by LoserTDActivity's handler: 10 for the get button here,
			// 5 for the continue button below.
			activity.handler.sendEmptyMessage(10);
		} else if (bSource == buyButton) {
			// A balance equal to the price is enough. Example: 300 diamonds and a price of 300
			// leave 0 after buying.
			if (GameDatabase.loadGameAttr().getDiamondValue() >= price) {
				// 扣钱
				GameDatabase.updateGameAttr(Columns.gameAttrColumns[0],
						GameDatabase.loadGameAttr().getDiamondValue() - price);
				// The unit returned by upgradePlayerUnit replaces boss, and refreshBoss then
				// switches the button from buy to upgrade once the grade has moved past 0.
				boss = GameDatabase.upgradePlayerUnit(boss);
				refreshBoss(selectedIndex);
				goldLabel
						.setText(" : " + GameDatabase.loadGameAttr().getDiamondValue());
			}
		} else if (bSource == upgradeButton) {
			// Checked again here so a unit at grade 20 is never charged, even if this handler runs
			// while the button is hidden.
			if (boss.getGrade() < 20) {
				if (GameDatabase.loadGameAttr().getDiamondValue() >= price) {
					GameDatabase.updateGameAttr(Columns.gameAttrColumns[0],
							GameDatabase.loadGameAttr().getDiamondValue() - price);
					boss = GameDatabase.upgradePlayerUnit(boss);

					refreshBoss(selectedIndex);
					// Both branches copy the upgraded unit's attack and life into the labels, so
					// the stats update right after the purchase.
					if (boss.getGrade() > 1) {
						damage = boss.getAttackValue();
						damageLabel.setText("伤害：  " + damage);
						life = boss.getLifeValue();
						lifeLabel.setText("生命：  " + life);
					} else {
						damage = boss.getAttackValue();
						damageLabel.setText("伤害：  " + damage);
						life = boss.getLifeValue();
						lifeLabel.setText("生命：  " + life);
					}
					level = boss.getGrade();
					levelLabel.setText("Lv:" + level + "/20");
					// Rereads the stored balance so the top bar shows the amount left after this
					// deduction.
					goldLabel.setText(" : "
							+ GameDatabase.loadGameAttr().getDiamondValue());

				}
			}
		} else if (bSource == continueButton) {
			// Hands control back to the activity with message 5.
			activity.handler.sendEmptyMessage(5);
		}
	}

	@Override
	public final boolean onKeyDown(int nKeyCode, KeyEvent keyEvent) {
		switch (nKeyCode) {
		// The hardware back key opens the same stage dialog as the on-screen back button.
		case KeyEvent.KEYCODE_BACK:
			activity.showStageDialog(16, 2);
			break;
		}
		// The super result is returned for every key, the back key included, so the parent's own
		// key handling still runs after the dialog is requested.
		return super.onKeyDown(nKeyCode, keyEvent);
	}
}
