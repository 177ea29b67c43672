/*
 * A frame-layout button laid out like GamePUnitButton, with an icon on the left and a white count
 * label on the right, but with no locked state. A HeroSkillTicker posted from the constructor
 * invalidates it every 60 ms until stopTicking is called. tickCooldown takes 100 off remaining per
 * call and posts a HeroSkillEnabler at zero. onDraw dims the button when not ready and, while
 * cooling, adds a light wash plus a darker sector for the fraction remaining / duration.
 */
package com.dranorex.mushroom.contorl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.R;

public class HeroSkillButton extends FrameLayout {
	private int offset = 0;
	private int count = 0;

	private boolean ready = false;
	private boolean cooling = false;
	private float remaining = 0;

	private float duration = 0;
	private RectF bounds = null;
	
	private ImageView icon = null;
	private TextView countLabel = null;

	public HeroSkillButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		icon = new ImageView(context);
		icon.setBackgroundResource(R.drawable.diamond);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT;
		params.setMargins(5, 8, 0, 0);		
		this.addView(icon, params);
		
		countLabel = new TextView(context);
		countLabel.setTextColor(Color.WHITE);
		countLabel.setTextSize(16);
		countLabel.setText("" + count);
		
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT;
		params.setMargins(0, 6, 8, 0);		
		this.addView(countLabel, params);	
		
		// The field initializers for handler and ticker have already run, so both exist when this
		// post is made.
		handler.post(ticker);
	}

	public final void stopTicking() {
		handler.removeCallbacks(ticker);
	}
	
	public final void setCount(int count) {
		this.count = count;
		if(countLabel != null) {
			countLabel.setText("" + count);
		}
	}
	
	public final void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public final void tickCooldown() {
		if(cooling) {
			remaining -= 100;
			if(remaining <= 0) {
				remaining = 0;
				cooling = false;
				
				handler.post(new HeroSkillEnabler(this));				
			}
		}
	}
	
	Handler handler = new Handler();
	Runnable ticker = new HeroSkillTicker(this);
	
	public final void setOffset(int offset) {
		this.offset = offset;		
	}
	
	public final int getCount() {
		return count;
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
		if(cooling) {			
			Paint fill = new Paint();
			
			fill.setColor(Color.BLACK);
			fill.setAlpha(50);
			// Alpha 50 goes over the whole button first; the sector below adds alpha 100 on top of
			// it.
			canvas.drawRect(bounds, fill);
						
			fill.setAlpha(100);
			
			
			canvas.save();
			
			// pie sector from 12 o'clock covering the remaining cooldown
			float targetAngle = 360.0f * remaining / duration - 90.0f;
			float midX, midY;
			float radius;
			
			midX = bounds.left + bounds.width() / 2;
			midY = bounds.top + bounds.height() / 2;
			
			// The radius is one button width, a third of the radius GamePUnitButton uses.
			radius = bounds.width();
			Path path = new Path();
			path.moveTo(midX, midY);
			path.lineTo((float) (midX + radius * Math.cos(Math.PI * -90 / 180)), (float) (midY + radius * Math.sin(Math.PI * -90 / 180)));
			path.lineTo((float) (midX + radius * Math.cos(Math.PI * targetAngle / 180)), (float) (midY + radius * Math.sin(Math.PI * targetAngle / 180)));
			path.close();			
			// This sets the field itself, so drawRect below fills the circle's bounding square
			// through the sector clip; the next onDraw rebuilds bounds from the clip.
			bounds.set(midX - radius, midY - radius, midX + radius, midY + radius);
			
			path.addArc(bounds, -90, targetAngle - (-90));
			canvas.clipPath(path);
			canvas.drawRect(this.bounds, fill);			
			canvas.restore();
		}
		
	}
}
