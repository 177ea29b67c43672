/*
 * Checks scrolling of the battle map and the minimap. drag feeds the view a down event, four
 * evenly spaced moves and an up event over a chosen time. Slow drags move the offset directly, and
 * a fast one flings on to the clamped right end. A touch on smallMapView sets offsetX by a fixed
 * formula. A recording canvas then counts the rectangles miniMapView draws by colour.
 */
package com.dranorex.mushroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dranorex.mushroom.sprite.CombatUnit;

import org.junit.Test;

public class MapViewTest extends BattleTestBase
{
	/** A finger drawn across the battle view from one x to another in the given time. */
	private void drag(float fromX, float toX, long millis)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		// The moves land at quarter steps in both position and time, so the view sees a steady
		// speed: 200 px over 2000 ms is slow, and 200 px over 40 ms is fast.
		for (int i = 1; i <= 4; i++)
		{
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis * i / 4, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 4, 200, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + millis, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	/** Job 14: drag and fling scroll within the map's bounds; the minimap shows and moves the view. */
	@Test
	public void mapScrollsAndMinimapMovesTheView() throws Exception
	{
		startLevel(0, 1);
		// The right limit in map units: the scaled map width less the 800 px surface, divided back
		// by the scale. At scale 1 this gives -1248.
		float rightEnd = -(2048 * view.getScale() - 800) / view.getScale();
		drag(500, 300, 2000);
		assertTrue(view.offsetX < -100 && view.offsetX > rightEnd);
		// A drag to the right past the left edge must stop at exactly 0.
		drag(100, 700, 2000);
		assertEquals(0, view.offsetX, 0.01f);
		drag(700, 500, 40);
		// The 40 ms drag only moves 200 px, so reaching rightEnd shows the fling carried on and
		// was clamped.
		waitFor(() -> view.offsetX == rightEnd);
		tap(100, 100);
		idle(200);

		long now = SystemClock.uptimeMillis();
		layout.smallMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
		// Expected offset for a minimap touch at x 300: with screenRatio 1 it is -300/0.252 + 400,
		// about -790.5.
		assertEquals(-300 / 0.252f / com.dranorex.loser.activity.mms.LoserTDActivity.screenRatio + 400, view.offsetX, 0.5f);

		view.getUnits().add(new CombatUnit(view, 1));
		// Index 1 counts blue rectangles and index 0 counts all the others. The overridden
		// drawRect only counts and draws nothing.
		int[] markers = new int[2];
		layout.miniMapView.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888))
		{
			@Override
			public void drawRect(RectF rect, Paint paint)
			{
				markers[paint.getColor() == Color.BLUE ? 1 : 0]++;
			}
		});
		// Four non-blue rectangles plus one per enemy, and one blue for the single unit just
		// added.
		assertEquals(4 + view.getEnemyUnits().size(), markers[0]);
		assertEquals(1, markers[1]);
	}
}
