/*
 * Click handler for one level cell. While the stage dialog isn't busy, it frees the boss panel's
 * memory and stores the chosen chapter and level in the activity. It then either opens the next
 * stage dialog and dismisses its own, or asks the player to buy the full version.
 */
package com.dranorex.mushroom.ui;

import android.app.AlertDialog;
import android.view.View;

import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.data.GameDatabase;

/** 触摸地图中的关卡时立即切换*/
final class LevelClickListener implements View.OnClickListener {
	final LevelGridAdapter adapter;
	private final int level;
	
	LevelClickListener(LevelGridAdapter adapter, int level) {
		this.adapter = adapter;
		this.level = level;
	}
	@Override
	public final void onClick(View v) {
		// 设置玩家手动点击特效音
		adapter.owner.activity.getSoundManager().playSound(0);
		
		// busy is set before each dismissal, so taps that arrive while the dismiss task is still
		// pending are ignored.
		if (!adapter.owner.busy) {
			adapter.owner.activity.bossSelectPanel.releaseMemory();
			adapter.owner.activity.setSelectedStage(adapter.chapter);
			adapter.owner.activity.setSelectedMode(level);
			if (adapter.chapter == 0 && level == 0) {
				adapter.owner.activity.showStageDialog(16, 6);
				adapter.owner.busy = true;
				adapter.owner.dismissPopup();
			} else {
				if (GameDatabase.loadGameAttr().getJineng2() == 0) {
					adapter.owner.activity.showStageDialog(16, 7);
					adapter.owner.busy = true;
					adapter.owner.dismissPopup();
				} else {
					// Levels 0 and 1 stay playable even when getJineng2 is non-zero; level 2 and
					// above bring up the purchase prompt.
					if (level < 2) { // 试玩内容
						adapter.owner.activity.showStageDialog(16, 7);
						adapter.owner.busy = true;
						adapter.owner.dismissPopup();
					} else { 
						// The prompt neither sets busy nor dismisses the stage dialog, and the
						// chosen stage and mode are already stored by this point.
						new AlertDialog.Builder(adapter.owner.activity)
						.setIcon(R.drawable.ac_launcher)
						.setTitle("解锁完整版游戏")
						.setMessage("花费2元购买完整版游戏？")
						.setPositiveButton("确定", new UnlockConfirmListener(this))
						.setNegativeButton("取消", new UnlockCancelListener(this))
						.create().show();
					}
				}
			}
		}
	}
}
