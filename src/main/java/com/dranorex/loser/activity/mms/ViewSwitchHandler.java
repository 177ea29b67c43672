/*
 * Turns numbered messages from LoserTDActivity into screens and dialogs. Full-screen views replace
 * the content view and become the current view, while dialogs are created fresh and shown. A
 * message whose code equals the previous one is dropped, so repeated requests do not stack
 * duplicates until the code changes or the window regains focus. Some codes read extra input:
 * loadingScene and loadingNext for the loading dialog, msg.arg1 for the game-end popup, and both
 * args for the reward dialog.
 */
package com.dranorex.loser.activity.mms;

import android.os.Handler;
import android.os.Message;

import com.dranorex.mushroom.ui.BossSelectPanel;
import com.dranorex.mushroom.ui.GameEndPopup;
import com.dranorex.mushroom.ui.GameLayout;
import com.dranorex.mushroom.ui.LoadingDialog;
import com.dranorex.mushroom.ui.PauseDialog;
import com.dranorex.mushroom.ui.ResetDialog;
import com.dranorex.mushroom.ui.RewardDialog;
import com.dranorex.mushroom.ui.SettingsDialog;
import com.dranorex.mushroom.ui.SplashView;
import com.dranorex.mushroom.ui.StageSelectDialog;
import com.dranorex.mushroom.ui.StoreDialog;
import com.dranorex.mushroom.ui.StoryDialog;
import com.dranorex.mushroom.ui.TutorialDialog;
import com.dranorex.mushroom.ui.TutorialView;
import com.dranorex.mushroom.ui.WelcomeView;

final class ViewSwitchHandler extends Handler
{
	final LoserTDActivity activity;

	ViewSwitchHandler( LoserTDActivity act )
	{
		super();
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if ( activity.lastWhat != msg.what )
		{
			// lastWhat is updated before the switch, so even a code with no case counts as the
			// last one handled.
			activity.lastWhat = msg.what;
			switch ( msg.what )
			{
				case 0:
					activity.splashView = new SplashView( activity );
					// setContentView runs before setCurrentView because the activity's override
					// checks the still-current view to stop game music when leaving the game
					// layout.
					activity.setContentView(activity.splashView);
					activity.setCurrentView(activity.splashView);
					break;
				case 1:
					activity.loadingDialog = new LoadingDialog( activity, activity.loadingScene, activity.loadingNext );
					activity.loadingDialog.show();
					break;
					
				case 2:
					activity.welcomeView = new WelcomeView( activity );
					activity.setContentView(activity.welcomeView);
					activity.setCurrentView(activity.welcomeView);
					break;
				case 3:
					activity.settingsDialog = new SettingsDialog( activity );
					activity.settingsDialog.show();
					break;
				case 5:
					activity.stageSelectDialog = new StageSelectDialog( activity );
					activity.stageSelectDialog.show();
					break;
				case 6:
					activity.tutorialView = new TutorialView( activity );
					activity.setContentView(activity.tutorialView);
					activity.setCurrentView(activity.tutorialView);
					break;
				case 7:
					activity.gameLayout = new GameLayout( activity );
					activity.setContentView(activity.gameLayout);
					activity.setCurrentView(activity.gameLayout);
					break;
				case 8:
					activity.pauseDialog = new PauseDialog( activity );
					activity.pauseDialog.show();
					break;
				case 9:
					// Game music stops before the end popup appears; msg.arg1 is passed to the
					// popup as is.
					activity.getSoundManager().stopPlayer(7);
					activity.gameEndPopup = new GameEndPopup( activity, msg.arg1 );
					activity.gameEndPopup.show();
					break;
				case 10:
					// Unlike the other dialogs, the store dialog is not kept in a field.
					new StoreDialog(activity).show();
					break;
				case 11:
					activity.resetDialog = new ResetDialog( activity );
					activity.resetDialog.show();
					break;
				case 12:
					activity.tutorialDialog = new TutorialDialog( activity );
					activity.tutorialDialog.show();
					break;
				case 14:
					activity.rewardDialog = new RewardDialog( activity, msg.arg1, msg.arg2 );
					activity.rewardDialog.show();
					break;
				case 15:
					// Assumes message 7 has already built gameLayout; otherwise this throws.
					activity.gameLayout.showTip( 0 );
					System.out.println("执行使用技能1111");
					break;
				case 16:
					activity.bossSelectPanel = new BossSelectPanel( activity );
					activity.setContentView(activity.bossSelectPanel);
					activity.setCurrentView(activity.bossSelectPanel);
					break;
				case 17:
					activity.storyDialog = new StoryDialog( activity );
					activity.setContentView(activity.storyDialog);
					activity.setCurrentView(activity.storyDialog);
					break;
			}
		}
	}
}
