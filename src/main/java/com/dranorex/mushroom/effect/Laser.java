package com.dranorex.mushroom.effect;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;

import java.util.Random;
import com.dranorex.mushroom.sprite.PlayerSprite;

/**
 * Laser sweeps right along the ground and damages enemies. The Meteor constructor also runs, so
 * the meteor sound plays before the laser sound.
 */
public final class Laser extends Meteor{
	private GameView game2;

	public Laser(GameView game, int i){
		super(game, i);
		this.game2 = game;
		setX(0);
		setY(getBitmap().getHeight() + 430);
		
		game.activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[1]);
	}
	@Override
	public void draw(Canvas canvas, float f, float f1, Paint paint) {
		setBitmap(ImageAssets.viewImages[frame]);
		canvas.save();
		
		// The bitmap is drawn mirrored and at double size about its bottom-right corner.
		canvas.scale(-2.0f, 2.0f, getX()+f+getBitmap().getWidth(),  getY()+f1+getBitmap().getHeight());
		canvas.drawBitmap(getBitmap(), getX()+f, getY()+f1, paint);
		canvas.restore();
		int left = (int) getX() + (int)f+(int)(game2.pivotX*(1-game2.getScale())/game2.getScale());
		int top = (int) getY() + (int)f1+(int)(game2.pivotY*(1-game2.getScale())/game2.getScale());
		int right = left + getWidth2();
		int bottom = top + getHeight2();
		getBounds().set((int)(left*game2.getScale()), (int)(top*game2.getScale()), (int)(right*game2.getScale()), (int)(bottom*game2.getScale()));
	}
	
	
	@Override
	public void advanceFrame() {
		// The animation loops over 5 frames, and every pass through frame 4 deals damage. Unlike
		// Meteor, the laser does not remove itself here.
		frame = (frame +1)%5;
		if(frame == 4){
			for(PlayerSprite p : game2.getEnemyUnits()){
				if(p.getStatus() == 2){
					continue;
				}
				float dx = p.getBounds().left + p.getBounds().width()/2.0f  - (getBounds().left + getBounds().width()/2.0f);
				float dy = p.getBounds().top + p.getBounds().height()/2.0f - (getBounds().top + getBounds().height()/2.0f);
				if(Math.sqrt(dx*dx+dy*dy) <= 300){
					if(game2.stageData.getBossSort() != -1 && p.getType() == game2.stageData.getBossSort()){
						int rv = (int)(p.getState2().getLifeValue()/10.0f);
						int nlv = p.getState2().getLifeValue() - rv;
						p.getState2().setLifeValue(nlv>0 ? nlv : 0);
					}else{
					int rv = (int)((new Random().nextInt(5) + 6)/10.0f*p.getState2().getBonusValue());
					int nlv = p.getState2().getLifeValue() - rv;
					p.getState2().setLifeValue(nlv>0 ? nlv : 0);
					}
					if(!p.isFlashing()){
						p.setFlashing(true);
					}
					if(p.getState2().getLifeValue() <= 0){
						p.setStatus(2);
					}

				}
			}

			return;
		}
	}

	@Override
	public void decide() {
		// Meteor.decide runs first. Its one-time leftward drift and landing flag apply, but its
		// vertical changes are overwritten below.
		super.decide();
		setX(getX()  + 20);
		
		// The laser is removed once it moves past x 2048.
		if(getX() > 2048.0f){
			game2.getHeroes().remove(this);
		}
		// The bottom edge is kept pinned at y 430.
		setY(430 - getBitmap().getHeight());
	}
}
