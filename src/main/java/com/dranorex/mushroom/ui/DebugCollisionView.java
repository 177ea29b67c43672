/*
 * Draws the minimap: a green 2048×640 world shrunk into a strip at (baseX, baseY), two stacked
 * squares on each base, blue squares for units and red ones for enemy units. Before drawing, it
 * starts the player icon scroll animation once when the owner flags it pending, and it draws
 * nothing while the map background bitmap is recycled.
 */
package com.dranorex.mushroom.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.sprite.CombatUnit;
import com.dranorex.mushroom.sprite.PlayerSprite;

import java.util.Iterator;

/**
 * 小地图：绘制双方基地与单位的位置
 * 
 */
final class DebugCollisionView extends View {
	final GameLayout owner;
	public float baseX;
	public float baseY;
	public float scaleX;
	public float scaleY;

	public DebugCollisionView(GameLayout layout) {
		super(layout.activity);
		baseX = 222.0f;
		baseY = 465.0f;
		scaleX = 0.252f;
		scaleY = 0.07f;
		owner = layout;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (owner.iconScrollPending) {
			GameLayout.postAnimation(owner.playerIconScroll, owner.playerIconLayout);
			owner.iconScrollPending = false;
		}
		if (ImageAssets.mapBackground.isRecycled()) {
			return;
		}
		canvas.save();
		Paint paint = new Paint();
		// The canvas is scaled twice, first to screen size and then by scaleX and scaleY, so world
		// coordinates map straight onto the minimap.
		canvas.scale(LoserTDActivity.viewMatrix.getScaleX(), LoserTDActivity.uniformScale, 0.0f, 0.0f);
		canvas.scale(scaleX, scaleY, 0.0f, 0.0f);
		// Offsets are divided by the scale so the world origin lands on (baseX, baseY) after
		// scaling: 222 / 0.252 ≈ 881, and 881 × 0.252 = 222.
		float offsetX = baseX / scaleX;
		float offsetY = baseY / scaleY;
		canvas.clipRect(new RectF(offsetX, offsetY, 2048f + offsetX, 640f + offsetY));
		canvas.drawColor(Color.GREEN);
		RectF rectf;
		// Each base gets a white square at i = 0 and a black one 6 px higher at i = 1; sizes and
		// shifts are divided by the scale so they come out as 10 and 6 screen pixels.
		for (int i = 0; i < 2; i++) {
			paint.setColor(i != 0 ? Color.BLACK : Color.WHITE);
			rectf = new RectF();
			rectf.left = offsetX + owner.gameView.enemyBase.getX();
			rectf.top = (offsetY + owner.gameView.enemyBase.getY()) - (float) ((i + 1) * 6) / scaleY
					+ owner.gameView.enemyBase.getBounds().height() / LoserTDActivity.uniformScale;
			rectf.right = rectf.left + 10f / scaleX;
			rectf.bottom = rectf.top + 10f / scaleY;
			canvas.drawRect(rectf, paint);
		}

		for (int index = 0; index < 2; index++) {
			paint.setColor(index != 0 ? Color.BLACK : Color.WHITE);
			rectf = new RectF();
			// Player-base markers sit at the base's right edge pulled 6 px left, while enemy-base
			// markers sit at its left edge.
			rectf.left = offsetX + owner.gameView.playerBase.getX()
					+ owner.gameView.playerBase.getBounds().width() / LoserTDActivity.uniformScale
					- 6f / scaleX;
			rectf.top = offsetY + owner.gameView.playerBase.getY() - (float) ((index + 1) * 6) / scaleY
					+ owner.gameView.playerBase.getBounds().height() / LoserTDActivity.uniformScale;
			rectf.right = rectf.left + 10f / scaleX;
			rectf.bottom = rectf.top + 10f / scaleY;
			canvas.drawRect(rectf, paint);
		}

		paint.setColor(Color.BLUE);
		for (CombatUnit unit : owner.gameView.getUnits()) {
			rectf = new RectF();
			rectf.left = offsetX + unit.getX();
			rectf.top = offsetY + unit.getY();
			rectf.right = rectf.left + 10f / scaleX;
			rectf.bottom = rectf.top + 10f / scaleY;
			canvas.drawRect(rectf, paint);
		}

		paint.setColor(Color.RED);
		PlayerSprite playerSprite;
		// Each red square is drawn in the loop's update clause, so it runs after the body has
		// built that square's rectangle.
		for (Iterator<PlayerSprite> iterator = owner.gameView.getEnemyUnits().iterator(); iterator.hasNext(); canvas
				.drawRect(rectf, paint)) {
			playerSprite = iterator.next();
			rectf = new RectF();
			rectf.left = offsetX + playerSprite.getX();
			rectf.top = offsetY + playerSprite.getY();
			rectf.right = rectf.left + 10f / scaleX;
			rectf.bottom = rectf.top + 10f / scaleY;
		}

		canvas.restore();
	}
}
