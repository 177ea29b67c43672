/*
 * Title screen: inflates the welcome layout, wires the start, settings and help buttons to the
 * activity, and pre-measures the title and side images. The start button opens a stage dialog
 * directly, while the other two send messages to the activity's handler. The back key brings up a
 * yes/no exit dialog, and its yes choice runs ExitConfirmListener.
 */
package com.dranorex.mushroom.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;

public final class WelcomeView extends FrameLayout implements View.OnClickListener {
	
	LoserTDActivity activity;
	
	ImageView titleImage;
	ImageView leftImage;
	ImageView rightImage;
	
	ImageButton startButton;
	ImageButton setButton;
	ImageButton helpButton;

	public WelcomeView(LoserTDActivity activity) {
		super(activity);
		
		this.activity = activity;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.wv_layout, null);
		addView(contentView);
		
		titleImage = (ImageView) contentView.findViewById(R.id.wvTitleImg);
		leftImage = (ImageView) contentView.findViewById(R.id.wvLeftImg);
		rightImage = (ImageView) contentView.findViewById(R.id.wvRightImg);
		
		startButton = (ImageButton) contentView.findViewById(R.id.wvStartButton);
		startButton.setOnClickListener(this);
		
		setButton = (ImageButton) contentView.findViewById(R.id.wvSetButton);
		setButton.setOnClickListener(this);
		
		helpButton = (ImageButton) contentView.findViewById(R.id.wvHelpButton);
		helpButton.setOnClickListener(this);
		
		// 预先计算好各资源渲染后的尺寸
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		titleImage.measure(widthSpec, heightSpec);
		leftImage.measure(widthSpec, heightSpec);
		rightImage.measure(widthSpec, heightSpec);
	}

	@Override
	public final void onClick(View v) {
		// Dispatch is by view id, so any other view that shares this listener falls through with
		// no action.
		switch (v.getId()) {
		case R.id.wvStartButton:
			activity.showStageDialog(2, 17);
			break;
		case R.id.wvSetButton:
			activity.handler.sendEmptyMessage(3);
			break;
		case R.id.wvHelpButton:
			activity.handler.sendEmptyMessage(12);
			break;
		}
	}

	/**处理物理返回键，询问是否退出游戏*/
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key opens the dialog, and each back press builds and shows a new one.
		if (keyCode== KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(activity)
			.setIcon(R.drawable.ac_launcher)
			.setTitle("退出游戏")
			.setMessage("是否退出游戏？")
			.setPositiveButton("是", new ExitConfirmListener(this))
			.setNegativeButton("否", new DialogDismissListener(this))
			.create().show();
		}
		// Every key, back included, still goes to FrameLayout's default handling, and its result
		// is returned.
		return (super.onKeyDown(keyCode, event));
	}
}
