/*
 * Base for full-screen popups: the constructor builds an AbsoluteLayout root holding a
 * screen-sized FrameLayout for content and schedules the back-key hookup. show() wraps the root in
 * a focusable PopupWindow. Closing goes through dismissPopup, which flags the dismissal and posts
 * a PopupDismissTask on this popup's Handler. Any other dismiss request on the window is rerouted
 * to BackKeyHandler, which honours the closable flag and the BackKeyListener.
 */
package com.dranorex.mushroom.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.velrovo.control.system.WS_Activity;

public class OverlayPopup {
	protected PopupWindow popup;
	protected WS_Activity activity;
	/**
	 * -1 means no custom window animation is applied.
	 */
	protected int animationStyle = -1;
	AbsoluteLayout rootLayout = null;
	private FrameLayout contentLayout = null;
	// 设置后物理返回键不再关闭对话框
	BackKeyListener listener;
	private boolean closable = true;
	// Set once the popup's own code dismisses it.
	private boolean dismissing = false;
	/**
	 * Created during construction, so posted tasks run on the Looper of the thread that built the
	 * popup.
	 */
	Handler handler = new Handler();

	public OverlayPopup(WS_Activity activity) {
		this.activity = activity;
		setupWindow(activity);
	}
	
	public OverlayPopup(WS_Activity activity, int animationStyle) {
		this.activity = activity;
		this.animationStyle = animationStyle;
		setupWindow(activity);
	}
	
	private void setupWindow(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		this.rootLayout = new AbsoluteLayout(context);
		
		contentLayout = new FrameLayout(context);
		// Content is sized to the display's pixel size as read at construction.
		contentLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(dm.widthPixels, dm.heightPixels, 0, 0));
		
		this.rootLayout.addView(contentLayout);
		
		// Runs 200 ms later; if the window isn't showing yet, KeyListenerAttacher keeps retrying.
		handler.postDelayed(new KeyListenerAttacher(this), 200);
	}

	public void dismissPopup() {
		// The flag must be set before the posted task calls popup.dismiss(); otherwise the
		// override in show() would treat that call as a back press.
		dismissing = true;
		handler.post(new PopupDismissTask(this));
	}
	
	public final void addContent(View view) {
		this.contentLayout.addView(view);
	}
	
	public final void show() {
		if (rootLayout == null) return;
		// -1 by -1 fills the parent. Focusable lets the root layout receive the back key.
		// From Android 6 on, the popup window's own decor view takes the back key and calls
		// dismiss() before the root layout's key listener sees it: BackKeyHandler decides instead.
		this.popup = new PopupWindow(rootLayout, -1, -1, true) {
			@Override
			public void dismiss() {
				if (dismissing) {
					super.dismiss();
				} else {
					new BackKeyHandler(new KeyListenerAttacher(OverlayPopup.this)).onKey(rootLayout,
							KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				}
			}
		};
		this.popup.setFocusable(true);
		this.rootLayout.setFocusable(true);
		this.rootLayout.setFocusableInTouchMode(true);
		if (this.animationStyle != -1) {
			this.popup.setAnimationStyle(animationStyle);
		}
		this.popup.showAtLocation(activity.getCurrentView(), Gravity.CENTER, 0, 0);
	}
	
	public final boolean isClosable() {
		return this.closable ;
	}
	
	public final void disableClose() {
		this.closable = false;
	}
	
	public final boolean isShowing() {
		// False before show() and after PopupDismissTask has dropped the window.
		return this.popup == null ? false : this.popup.isShowing();
		
	}
}
