/*
 * A frame-layout button that shows an icon on the left and a white count label on the right, and
 * paints overlays in onDraw: a dim layer when not ready, a darker layer with centred text when
 * locked, and a shaded pie sector while cooling. A GamePUnitTicker posted from the constructor
 * invalidates it every 60 ms until stopTicking is called. tickCooldown advances the cooldown and
 * posts a GamePUnitEnabler when it ends.
 */
package com.dranorex.mushroom.contorl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.R;

public class GamePUnitButton extends FrameLayout {
	private int offset = 0;
	private int count = 0;
	private boolean ready = false;
	private boolean cooling = false;
	/**
	 * Uses the same unit as duration; onDraw shades the fraction remaining / duration.
	 */
	private float remaining = 0;
	private float duration = 0;
	private RectF bounds = null;
	
	private ImageView icon = null;
	private TextView countLabel = null;

	public GamePUnitButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		icon = new ImageView(context);
		icon.setBackgroundResource(R.drawable.weapon);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT;
		params.setMargins(5, 8, 0, 0);		
		this.addView(icon, params);
		
		countLabel = new TextView(context);
		countLabel.setTextSize(16);
		countLabel.setTextColor(Color.WHITE);
		countLabel.setText("" + count);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT;
		params.setMargins(0, 6, 8, 0);
		this.addView(countLabel, params);		
		
		// handler and ticker are field initializers, which run before this body even though they
		// are declared below, so both exist here.
		handler.post(ticker);
	}

	public final void tickCooldown() {
		if(cooling) {
			// A fixed 100 comes off per call: remaining 250 goes to 150, then 50, then below zero,
			// where it is clamped to 0 and the cooldown ends on the third call.
			remaining -= 100;
			if(remaining <= 0) {
				remaining = 0;
				cooling = false;
				handler.post(new GamePUnitEnabler(this));				
			}
		}
	}
	
	public final void setCount(int count) {
		this.count = count;
		countLabel.setText("" + count);
	}
	
	boolean locked = false;
	String lockReason = null;
	/**
	 * Hides both children; onDraw then shows the reason text over a dark layer, so reason needs to
	 * be non-null for that drawText.
	 */
	public final void lockWithReason(String reason) {
		locked = true;
		lockReason = reason;
		icon.setVisibility(View.GONE);
		countLabel.setVisibility(View.GONE);
	}
	
	public final void setReady(boolean ready) {
		this.ready = ready;		
	}
	
	Handler handler = new Handler();
	Runnable ticker = new GamePUnitTicker(this);
	
	/**
	 * Removing the pending post ends the self-reposting loop, and nothing here restarts it.
	 */
	public final void stopTicking() {
		handler.removeCallbacks(ticker);
	}
	
	public final void setOffset(int offset) {
		this.offset = offset;		
	}
	
	public final int getCount() {
		return count;
	}
	
	public final boolean isReady() {
		return ready;
	}
	
	public final int getOffset() {
		return offset;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
			
		bounds = new RectF(canvas.getClipBounds());
		
		if(!ready) {
			Paint fill = new Paint();
			
			fill.setColor(Color.BLACK);
			fill.setAlpha(100);
			canvas.drawRect(bounds, fill);
		}
		if(locked) {
			Paint fill = new Paint();
			fill.setAntiAlias(true);
			fill.setColor(Color.BLACK);
			fill.setAlpha(150);
			canvas.drawRect(bounds, fill);
			
			fill.setTextAlign(Paint.Align.CENTER);
			fill.setTypeface(Typeface.DEFAULT_BOLD);
			fill.setColor(Color.WHITE);
			fill.setTextSize(16);
			canvas.drawText(lockReason, bounds.centerX(), bounds.centerY(), fill);
		}
		if(cooling) {
			canvas.save();
			
			RectF current = new RectF(bounds.left, bounds.top, bounds.left + bounds.width(), bounds.top + bounds.height());			

			canvas.clipRect(current);
			
			// Three times the button size on each axis around the same centre: a 100x80 button at
			// (0,0) gives (-100,-80) to (200,160).
			RectF extents = new RectF(current.left - current.width(), current.top - current.height(), current.left + current.width() * 2, current.top + current.height() * 2);
			
			// pie sector from 12 o'clock covering the remaining cooldown
			RectF bounds = new RectF(extents);
			// -90 is 12 o'clock and angles run clockwise on screen, so remaining 250 of duration
			// 1000 gives targetAngle 0, a 90 degree sweep to 3 o'clock.
			float targetAngle = 360.0f * remaining / duration - 90.0f;
			float mid_x;
			float mid_y;
			float radius;
			
			mid_x = bounds.left + bounds.width() / 2;
			mid_y = bounds.top + bounds.height() / 2;			
			radius = bounds.width();
			Path path = new Path();			
			
			path.moveTo(mid_x, mid_y);
			path.lineTo((float) (mid_x + radius * Math.cos(Math.PI * -90 / 180)), (float) (mid_y + radius * Math.sin(Math.PI * -90 / 180)));
			path.lineTo((float) (mid_x + radius * Math.cos(Math.PI * targetAngle / 180)), (float) (mid_y + radius * Math.sin(Math.PI * targetAngle / 180)));
			path.close();		
			bounds.set(mid_x - radius, mid_y - radius, mid_x + radius, mid_y + radius);		
			
			// The triangle and the arc both run from 12 o'clock to targetAngle; clipPath keeps the
			// two passes below inside that sector.
			path.addArc(bounds, -90, targetAngle - (-90));
			canvas.clipPath(path);
			
			
			Paint fill = new Paint();
			fill.setColor(Color.BLACK);
			fill.setAlpha(50);
			// Black at alpha 50 and then at 150 is stacked; the corner radii come from the
			// extents' centre coordinates.
			canvas.drawRoundRect(new RectF(extents), extents.left + extents.width() / 2, extents.top + extents.height() / 2, fill);
			fill.setAlpha(150);
			canvas.drawRoundRect(new RectF(extents), extents.left + extents.width() / 2, extents.top + extents.height() / 2, fill);
			
			canvas.restore();
		}
		
	}
}
