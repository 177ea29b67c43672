/*
 * Builds a hero-skill effect on top of Meteor that sweeps right along a fixed line instead of
 * falling. The super constructor plays the first skill sound, and this constructor then plays the
 * second. draw mirrors the frame and doubles its size, then stores the screen-space bounds.
 * advanceFrame cycles five view images and applies area damage on the last one. decide moves the
 * laser 20 px right each tick and drops it from the meteor list once past x 2048.
 */
package com.dranorex.mushroom.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;

import java.util.Random;
import com.dranorex.mushroom.sprite.PlayerSprite;

public final class Laser extends Meteor{
	private GameView game;

	public Laser(GameView game, int i){
		super(game, i);
		this.game = game;
		setX(0);
		// decide overwrites this y on every tick with 430 minus the bitmap height.
		setY(getBitmap().getHeight() + 430);
		
		game.activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[1]);
	}
	@Override
	public void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
		setBitmap(ImageAssets.viewImages[frame]);
		canvas.save();
		
		// Scaling by -2 and 2 about the bottom-right corner places the image between x+w and x+3w
		// horizontally and between y-h and y+h vertically, where w and h are the bitmap size.
		canvas.scale(-2.0f, 2.0f, getX()+offsetX+getBitmap().getWidth(),  getY()+offsetY+getBitmap().getHeight());
		canvas.drawBitmap(getBitmap(), getX()+offsetX, getY()+offsetY, paint);
		canvas.restore();
		// The bounds use the unscaled rectangle at x,y, converted to screen pixels in the same way
		// as Meteor.draw.
		int left = (int) getX() + (int)offsetX+(int)(game.pivotX*(1-game.getScale())/game.getScale());
		int top = (int) getY() + (int)offsetY+(int)(game.pivotY*(1-game.getScale())/game.getScale());
		int right = left + getWidth();
		int bottom = top + getHeight();
		getBounds().set((int)(left*game.getScale()), (int)(top*game.getScale()), (int)(right*game.getScale()), (int)(bottom*game.getScale()));
	}
	
	
	@Override
	public void advanceFrame() {
		// This override ignores Meteor's landed flag, so frames run at once. Damage lands on every
		// fifth advance, and the laser stays in the list after a hit.
		frame = (frame +1)%5;
		if(frame == 4){
			for(PlayerSprite p : game.getEnemyUnits()){
				if(p.getStatus() == 2){
					continue;
				}
				float dx = p.getBounds().left + p.getBounds().width()/2.0f  - (getBounds().left + getBounds().width()/2.0f);
				float dy = p.getBounds().top + p.getBounds().height()/2.0f - (getBounds().top + getBounds().height()/2.0f);
				if(Math.sqrt(dx*dx+dy*dy) <= 300){
					// The boss type loses a tenth of its current life, and other units lose 60 to
					// 100 percent of their bonus value. Life is clamped at zero.
					if(game.stageData.getBossSort() != -1 && p.getType() == game.stageData.getBossSort()){
						int rv = (int)(p.getUnitAttr().getLifeValue()/10.0f);
						int nlv = p.getUnitAttr().getLifeValue() - rv;
						p.getUnitAttr().setLifeValue(nlv>0 ? nlv : 0);
					}else{
					int rv = (int)((new Random().nextInt(5) + 6)/10.0f*p.getUnitAttr().getBonusValue());
					int nlv = p.getUnitAttr().getLifeValue() - rv;
					p.getUnitAttr().setLifeValue(nlv>0 ? nlv : 0);
					}
					if(!p.isFlashing()){
						p.setFlashing(true);
					}
					if(p.getUnitAttr().getLifeValue() <= 0){
						p.setStatus(2);
					}

				}
			}

			return;
		}
	}

	@Override
	public void decide() {
		super.decide();
		setX(getX()  + 20);
		
		// This is the only place a laser leaves the meteor list.
		if(getX() > 2048.0f){
			game.getMeteors().remove(this);
		}
		// The y is re-pinned on each tick so the bitmap's bottom stays at 430.
		setY(430 - getBitmap().getHeight());
	}
}
