/*
 * Drives a hero-skill missile that falls in from above the screen and then explodes. While not
 * landed, decide moves it 5 px left and 20 px down per tick until its bottom reaches 410, then
 * marks it landed. advanceFrame stays still until landing, then steps through the missile images.
 * On the last image it damages every live enemy unit whose bounds centre is within 300 px of its
 * own, then removes itself from the meteor list. The distance test reads the bounds saved by the
 * latest draw, so draw must have run for them to be current.
 */
package com.dranorex.mushroom.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.sprite.BaseSprite;
import com.dranorex.mushroom.sprite.PlayerSprite;
import com.dranorex.mushroom.ui.GameView;

import java.util.Random;

public class Meteor extends BaseSprite{

	private GameView game;
	private boolean landed = false;
	public Meteor(GameView game, int i){
		this.game = game;
		setBitmap(ImageAssets.missileImages[0]);
		setWidth(this.getBitmap().getWidth());
		setHeight(this.getBitmap().getHeight());
		
		// The index picks a column 300 px apart: i = 7 gives x 100, and i = 5 gives 700.
		setX(100+(7-i)*300);
		// Starting one height above zero keeps the missile out of sight until it falls.
		setY(-this.getHeight());
		game.activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[0]);
	}
	
	public void draw(Canvas canvas, float offsetX, float offsetY, Paint paint) {
		setBitmap(ImageAssets.missileImages[frame]);
		canvas.drawBitmap(getBitmap(), this.getX()+offsetX, this.getY()+offsetY, paint);
		// Adding pivot*(1-s)/s and then multiplying by scale s gives the pixel position after
		// scaling about the pivot. With s 0.5, pivot 400 and x 100, left = (100 + 400) * 0.5 =
		// 250.
		int left = (int) getX() + (int)offsetX+(int)(game.pivotX*(1-game.getScale())/game.getScale());
		int top = (int) getY() + (int)offsetY+(int)(game.pivotY*(1-game.getScale())/game.getScale());
		int right = left + getWidth();
		int bottom = top + getHeight();
		getBounds().set((int)(left*game.getScale()), (int)(top*game.getScale()), (int)(right*game.getScale()), (int)(bottom*game.getScale()));
	}
	
	@Override
	public void advanceFrame() {
		// Before landing the frame index stays fixed, so the falling missile shows a single image.
		if(!landed){
			return;
		}
		frame = (frame +1)%ImageAssets.missileImages.length;
		// Damage and removal happen together, once the index reaches the last image.
		if(frame == ImageAssets.missileImages.length - 1){
			for(PlayerSprite p : game.getEnemyUnits()){
				if(p.getStatus() == 2){
					continue;
				}
				float dx = p.getBounds().left + p.getBounds().width()/2.0f  - (getBounds().left + getBounds().width()/2.0f);
				float dy = p.getBounds().top + p.getBounds().height()/2.0f - (getBounds().top + getBounds().height()/2.0f);
				// The distance is between the centres of the two screen-space rectangles.
				if(Math.sqrt(dx*dx+dy*dy) <= 300){
					// The stage's boss sort loses 10% of its current life, for example 57
					// loses 5. All other units lose 60-100% of their bonus value.
					if(game.stageData.getBossSort() != -1 && p.getType() == game.stageData.getBossSort() ){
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
					// Status 2 marks a unit as dead, and this loop and later passes skip it.
					if(p.getUnitAttr().getLifeValue() <= 0){
						p.setStatus(2);
					}

				}
			}
			
			game.getMeteors().remove(this);
			
			return;
		}
	}

	@Override
	public void decide() {
		super.decide();
		if(!landed){
			setX(getX() - 5);
			// Landing is tested against the next step. For example, with y 340 and height 60, 340
			// + 20 + 60 >= 410, so y snaps to leave frame 1's image resting on 410.
			if(getY()+20+getHeight() >= 410){
				setY(410 - ImageAssets.missileImages[1].getHeight());
				landed = true;
			}else{
				setY(getY()+20);
			}
		}
		
	}
}
