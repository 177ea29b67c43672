/*
 * Manages one tower slot of the GameView scene. A slot is empty at stage -1 or holds kind 0, 1 or
 * 2 at stages 0 to 4, and each step up changes the scene layout's refill interval, max power or
 * attack factor. When the slot is selected, three badges scale in above the icon. onTouch acts on
 * a release over a pressed badge: it pays power or diamonds to place or upgrade, or uses the third
 * badge to place kind 2 or clear the slot. draw has to run before touches are handled, because it
 * computes the screen-space bounds that onTouch tests and that getHitArea returns.
 */
package com.dranorex.mushroom.placement;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.contorl.PrimaryCountBadge;
import com.dranorex.mushroom.contorl.SecondaryCountBadge;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.TowerAttr;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.ui.GameView;
import com.velrovo.control.a.Sprite;
import com.velrovo.control.a.SpriteStyle;

public final class UnitSlot {
	private GameView scene;

	/**
	 * -1 while empty; otherwise it indexes labels and towerFrames, and onTouch sets it before
	 * setStage reads it.
	 */
	private int kind;
	private int stage;
	private int column;

	private float scale;
	private float targetScale;

	private int bounceState = 0;
	private float bounceOffset = 0;
	private float originX, originY;

	private RectF hitArea;

	/**
	 * paidCost totals the cost paid into this slot, and the other three total the bonuses
	 * applied, so that returning to the empty slot can undo exactly what was added.
	 */
	private int paidCost;
	private float intervalCut;
	private int maxPowerBonus;
	private float attackFactorBonus;

	private Bitmap icon;	
	private PrimaryCountBadge badgeOne;
	private SecondaryCountBadge badgeTwo;
	private Sprite badgeThree;
	
	
	private boolean selected;
	private String[] labels;
	private TowerAttr towerAttr;
	
	/**
	 * An empty slot in the given column; the kind labels are the tower names from towerAttr.
	 */
	public UnitSlot(GameView scene, int column) {
		this.scene = scene;
		this.column = column;
		this.hitArea = new RectF();
		this.labels = new String[3];
		for(int i = 0; i < labels.length; i++) {
			labels[i] = GameDatabase.loadTowerAttr(i).getName();
		}
		this.kind = -1;
		this.stage = -1;
		// stage is already -1, so nothing is refunded; this call only builds the badges that later
		// stages rebind.
		setStage(-1);
	}
	
	private void setStage(int target) {
		// going back to the empty slot refunds half of the spent weapons and reverts the upgrade bonuses
		if(this.stage >= 0 && target == -1) {
			// Integer division rounds the refund down, e.g. paidCost 7 refunds 3.
			this.scene.layout.setPower(this.scene.layout.getPower() + paidCost / 2);
			
			// paidCost counts power and diamond payments alike, while the refund above is credited
			// to power.
			switch(kind) {
				case 0: this.scene.layout.setRefillInterval(this.scene.layout.getRefillInterval() + intervalCut); break;
				case 1: this.scene.layout.setMaxPower(this.scene.layout.getMaxPower() - maxPowerBonus); break;
				case 2: this.scene.layout.setAttackFactor(this.scene.layout.getAttackFactor() - attackFactorBonus); break;
			}
			paidCost = 0;
			intervalCut = 0;
			maxPowerBonus = 0;
			attackFactorBonus = 0;
		}
		
		// Each single step adds one bonus and records it: a kind 1 slot taken from empty to stage
		// 2 passes three steps, so maxPowerBonus reaches 15.
		if(target >= 0 && this.stage < target) {
			switch(kind) {
				case 0:
					this.scene.layout.setRefillInterval(this.scene.layout.getRefillInterval() - 0.1f);
					intervalCut += 0.1f;
					break;
				case 1: 
					this.scene.layout.setMaxPower(this.scene.layout.getMaxPower() + 5);
					maxPowerBonus += 5;
					break;
				case 2: 
					this.scene.layout.setAttackFactor(this.scene.layout.getAttackFactor() + 0.2f);
					attackFactorBonus += 0.2f;
					break;
			}
		}
		this.stage = target;
		
		// Fresh badges start at count 0, so placing a kind on an empty slot costs nothing.
		if(target < 0) {
			badgeOne = new PrimaryCountBadge();
			badgeOne.setBitmap(ImageAssets.starIcons[0], SpriteStyle.COLOR_STYLE);

			badgeTwo = new SecondaryCountBadge();
			badgeTwo.setBitmap(ImageAssets.starIcons[1], SpriteStyle.COLOR_STYLE);
			
			badgeThree = new Sprite();			
			badgeThree.setBitmap(ImageAssets.starIcons[2], SpriteStyle.COLOR_STYLE);
			
			icon = ImageAssets.levelIcons[0];
		}
		else {
			if(target == 0) {
				towerAttr = GameDatabase.loadTowerAttr(kind);
				badgeOne.setBitmap(ImageAssets.lockIcons[0], SpriteStyle.COLOR_STYLE);
				badgeTwo.setBitmap(ImageAssets.lockIcons[1], SpriteStyle.COLOR_STYLE);
				badgeThree.setBitmap(ImageAssets.lockIcons[2], SpriteStyle.COLOR_STYLE);
			}
			// Stage 4 is the last stage: no further cost is shown, and draw dims both paying
			// badges.
			if(target == 4) {
				badgeOne.setCount(0);			
				badgeTwo.setCount(0);
			}
			else {
				// stage already equals target here: update cost 10, add cost 5 and stage 2 give
				// 20.
				badgeOne.setCount(towerAttr.getUpdatePowerValue() + stage * towerAttr.getAddPowerValue());
				badgeTwo.setCount(towerAttr.getUpdateDiamondValue() + stage * towerAttr.getAddDiamondValue());
			}
			icon = ImageAssets.towerFrames[kind][stage];
		}
		// Columns are 200 px wide and counted right to left from x 1648, with the icon centred in
		// its column: column 2 with a 120 px icon gives 1648 - 400 + 40 = 1288.
		originX = 1648 - column * 200 + (200 - icon.getWidth()) / 2;
		// The icon's bottom edge sits at y 320 when the slot is empty and at 340 when it is built.
		if(target < 0) {
			originY = 320 - icon.getHeight();
		}
		else {
			originY = 340 - icon.getHeight();
		}
	}
	
	public final RectF getHitArea() {
		return hitArea;
	}
	
	public final void draw(android.graphics.Canvas canvas, float scrollX, float scrollY, android.graphics.Paint paint) {
		canvas.drawBitmap(icon, originX + scrollX, originY + scrollY, paint);

		canvas.save();
		// Badges scale about a point 40 px below the icon's top centre, using the scale from
		// before this frame's step.
		canvas.scale(scale, scale, originX + icon.getWidth() / 2 + scrollX, originY + 40 + scrollY);
		// Opening takes four draws (0.25, 0.5, 0.75, 1) and closing takes three (0.65, 0.3, 0).
		if(scale < targetScale) {
			scale += 0.25f;
			if(scale >= 1) {
				scale = 1f;
			}
		}
		else if(scale > targetScale) {
			scale -= 0.35f;
			if(scale <= 0) {
				scale = 0;
			}
		}
		if(scale > 0) {
			// padLeft centres one badge width under the icon; badge one sits a badge width plus 5
			// px to the left of it, badge two sits on it, and badge three sits a badge width plus
			// 5 px to the right.
			float padLeft = originX + (icon.getWidth() - badgeOne.getBitmap().getWidth()) / 2;
			badgeOne.setLeft((int) (padLeft - badgeOne.getBitmap().getWidth() - 5 + scrollX));
			badgeOne.setTop((int) (originY - badgeOne.getBitmap().getHeight() / 2 + scrollY));
			badgeOne.draw(canvas, paint);
			if(stage >= 0) {
				// The badge is disabled and dimmed when its cost exceeds current power or the slot
				// is at stage 4; getBounds here still holds the previous draw's value, which is
				// updated just below.
				if(badgeOne.getCount() > scene.layout.getPower() || stage >= 4) {
					if(badgeOne.isEnabled()) {
						badgeOne.setEnabled(false);
					}
					Paint fill = new Paint();
					fill.setColor(Color.BLACK);
					fill.setAlpha(100);
					canvas.drawRect(badgeOne.getBounds(), fill);
				}
				else {
					if(!badgeOne.isEnabled()) {
						badgeOne.setEnabled(true);
					}
				}
			}
			
			// touch bounds in screen coordinates of the scaled scene
			int left = badgeOne.getLeft();			
			int top = badgeOne.getTop();
			// Maps to screen space: after the multiply the result is left*s + pivotX*(1-s). For
			// example, s 0.5, pivotX 100 and left 200 give 150.
			left += (int) (scene.pivotX * (1 - scene.getScale()) / scene.getScale());			
			top += (int) (scene.pivotY * (1 - scene.getScale()) / scene.getScale());			
			int right = left + badgeOne.getBitmap().getWidth();
			int bottom = top + badgeOne.getBitmap().getHeight();			
			// These screen-pixel bounds are what onTouch tests x and y against.
			badgeOne.getBounds().set((int) (left * scene.getScale()), (int) (top * scene.getScale()), (int) (right * scene.getScale()), (int) (bottom * scene.getScale()));
			
			badgeTwo.setLeft((int) (padLeft + scrollX));
			badgeTwo.setTop((int) (originY - badgeTwo.getBitmap().getHeight() / 2 + scrollY));
			badgeTwo.draw(canvas, paint);
			if(stage >= 0) {
				// The same check as for badge one, made against diamonds.
				if(badgeTwo.getCount() > scene.layout.getDiamonds() || stage >= 4) {
					if(badgeTwo.isEnabled()) {
						badgeTwo.setEnabled(false);
					}
					Paint fill = new Paint();
					fill.setColor(Color.BLACK);
					fill.setAlpha(100);
					canvas.drawRect(badgeTwo.getBounds(), fill);
				}
				else {
					if(!badgeTwo.isEnabled()) {
						badgeTwo.setEnabled(true);
					}
				}
			}
			
			left = badgeTwo.getLeft();			
			top = badgeTwo.getTop();
			left += (int) (scene.pivotX * (1 - scene.getScale()) / scene.getScale());			
			top += (int) (scene.pivotY * (1 - scene.getScale()) / scene.getScale());			
			right = left + badgeTwo.getBitmap().getWidth();
			bottom = top + badgeTwo.getBitmap().getHeight();			
			badgeTwo.getBounds().set((int) (left * scene.getScale()), (int) (top * scene.getScale()), (int) (right * scene.getScale()), (int) (bottom * scene.getScale()));
			
			badgeThree.setLeft((int) (padLeft + badgeThree.getBitmap().getWidth() + 5 + scrollX));
			badgeThree.setTop((int) (originY - badgeThree.getBitmap().getHeight() / 2 + scrollY));
			badgeThree.draw(canvas, paint);
			
			left = badgeThree.getLeft();			
			top = badgeThree.getTop();
			left += (int) (scene.pivotX * (1 - scene.getScale()) / scene.getScale());			
			top += (int) (scene.pivotY * (1 - scene.getScale()) / scene.getScale());			
			right = left + badgeThree.getBitmap().getWidth();
			bottom = top + badgeThree.getBitmap().getHeight();			
			badgeThree.getBounds().set((int) (left * scene.getScale()), (int) (top * scene.getScale()), (int) (right * scene.getScale()), (int) (bottom * scene.getScale()));
		}
		canvas.restore();
		
		// A selected built slot shows ImageAssets.weaponIcon 35 px below its top; an unselected
		// empty slot shows the bouncing hint instead.
		if(selected) {
			if(stage >= 0) {
				canvas.drawBitmap(ImageAssets.weaponIcon, originX + (icon.getWidth() - ImageAssets.weaponIcon.getWidth()) / 2 + scrollX, originY + 35 + scrollY, paint);			
			}
		}
		else if(stage < 0) {
			// bouncing hint over an empty slot
			switch(bounceState) {			
				// The offset climbs 4 px per draw to 20 and then falls back to 0, a ten-draw
				// cycle.
				case 0:
					bounceOffset += 4;
					if(bounceOffset >= 20) {
						bounceState = 1;
					}
					break;
				case 1:
					bounceOffset -= 4;
					if(bounceOffset <= 0) {
						bounceState = 0;
					}
					break;			
			}			
			canvas.drawBitmap(ImageAssets.levelIcons[1], originX + scrollX, originY + icon.getHeight() - ImageAssets.levelIcons[1].getHeight() + bounceOffset + scrollY, paint);
		}		
		if(stage >= 0) {
			// At stage 2 this shows the kind's label followed by 3/5; stages 0 to 4 show 1/5 to
			// 5/5.
			String text = labels[kind] + (stage + 1) + "/5";

			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setColor(scene.getResources().getColor(R.color.cornsilk));
			p.setTextAlign(Paint.Align.CENTER);
			p.setTextSize(24);
			p.setTypeface(Typeface.DEFAULT_BOLD);			
			canvas.drawText(text, originX + icon.getWidth() / 2 + scrollX, originY + icon.getHeight() - p.getTextSize() + scrollY, p);
		}
		int left = (int) originX;			
		int top = (int) originY;
		// The slot's own hit area needs scroll added here, since originX and originY exclude it,
		// and then takes the same screen mapping as the badges.
		left += (int) scrollX;			
		top += (int) scrollY;
		left += (int) (scene.pivotX * (1 - scene.getScale()) / scene.getScale());			
		top += (int) (scene.pivotY * (1 - scene.getScale()) / scene.getScale());			
		int right = left + icon.getWidth();
		int bottom = top + icon.getHeight();
		
		hitArea.set((int) (left * scene.getScale()), (int) (top * scene.getScale()), (int) (right * scene.getScale()), (int) (bottom * scene.getScale()));
	}
	
	public final void setSelected(boolean selected) {
		// targetScale is set only when the selection actually changes.
		if(!selected && this.selected) {
			targetScale = 0;
		}
		else if(selected && !this.selected) {
			targetScale = 1;
		}
		this.selected = selected;
		
		// Built slots leave enabling to draw's cost check; only empty slots apply the per-kind
		// limit below.
		if(stage != -1) {
			return;
		}
		// at most two slots may hold the same kind
		for(int i = 0; i < 3; i++) {
			int count = 0;			
			// Counts every slot in the scene, including this one while its kind is -1; badge one
			// maps to kind 0, badge two to kind 1 and badge three to kind 2.
			for(int k = 0; k < scene.getSlots().size(); k++) {
				if(scene.getSlots().get(k).kind == i) {
					count++;
				}
			}
			switch(i) {
				case 0:
					if(count >= 2) {
						badgeOne.setEnabled(false);
					}
					else {
						badgeOne.setEnabled(true);
					}
					break;
				case 1:
					if(count >= 2) {
						badgeTwo.setEnabled(false);
					}
					else {
						badgeTwo.setEnabled(true);
					}
					break;
				case 2:
					if(count >= 2) {
						badgeThree.setEnabled(false);
					}
					else {
						badgeThree.setEnabled(true);
					}
					break;
			}
		}
	}

	public final boolean onTouch(android.view.MotionEvent event, int x, int y) {
		// Only ACTION_UP while selected can act; other events, and releases that miss a pressed
		// badge, fall through to all three badges' onTouch.
		if(event.getAction() != android.view.MotionEvent.ACTION_DOWN) {
			if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
				if(selected) {
					// Places kind 0 on an empty slot or upgrades a slot of any kind, paying power;
					// at stage 4 no payment or stage change happens.
					if(badgeOne.isPressed() && badgeOne.getBounds().contains(x, y)) {
						if(stage < 0) {
							kind = 0;
						}
						if(stage < 4) {
							// The cost is charged before setStage resets the badge to the next
							// stage's cost, and it is added to paidCost for a later refund.
							scene.layout.setPower(scene.layout.getPower() - badgeOne.getCount());
							paidCost += badgeOne.getCount();							
							setStage(stage + 1);
						}
						
						badgeOne.onTouch(event, x, y);
						setSelected(false);
						return true;
					}
					
					// The same flow, paying diamonds and placing kind 1.
					if(badgeTwo.isPressed() && badgeTwo.getBounds().contains(x, y)) {
						if(stage < 0) {
							kind = 1;
						}
						if(stage < 4) {						
							scene.layout.setDiamonds(scene.layout.getDiamonds() - badgeTwo.getCount());
							paidCost += badgeTwo.getCount();
							setStage(stage + 1);
						}
						
						badgeTwo.onTouch(event, x, y);
						setSelected(false);						
						return true;
					}
					
					// Costs nothing: it places kind 2 on an empty slot, or clears a built one.
					if(badgeThree.isPressed() && badgeThree.getBounds().contains(x, y)) {
						if(stage < 0) {
							kind = 2;
							setStage(stage + 1);
						}
						else {
							// Runs while kind still holds the old value, so the matching bonus is
							// reverted.
							setStage(-1);
							kind = -1;
						}
						
						// Only the hit badge sees this release; returning true marks the event as
						// handled.
						badgeThree.onTouch(event, x, y);
						setSelected(false);
						return true;
					}					
				}
			}
		}
		badgeOne.onTouch(event, x, y);
		badgeTwo.onTouch(event, x, y);
		badgeThree.onTouch(event, x, y);
		
		return false;
	}
	

	
}
