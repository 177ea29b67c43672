/*
 * Scrolls scrollTarget horizontally so its right edge lines up with the end of measureTarget's
 * full content; nothing happens if either view is null.
 */
package com.dranorex.mushroom.ui;

import android.view.View;

final class ViewScrollAligner implements Runnable {
	private final View measureTarget;
	private final View scrollTarget;

	ViewScrollAligner(View scrollView, View measureView) {
		scrollTarget = scrollView;
		measureTarget = measureView;
	}

	public final void run() {
		if (scrollTarget != null && measureTarget != null) {
			// UNSPECIFIED, so measureTarget reports its full content width, not the
			// width it was given.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			measureTarget.measure(widthMeasureSpec, heightMeasureSpec);
			scrollTarget.measure(widthMeasureSpec, heightMeasureSpec);
			// getWidth is the laid-out width, which measure leaves unchanged. Content 900 wide in
			// a view 600 wide scrolls to 300; narrower content gives a negative value, which is
			// clamped to 0.
			int align = measureTarget.getMeasuredWidth() - scrollTarget.getWidth();
			System.out.println("========> " + measureTarget.getMeasuredWidth() + "  " + scrollTarget.getWidth());
			if (align < 0) {
				align = 0;
			}
			scrollTarget.scrollTo(align, 0);
		}
	}
}
