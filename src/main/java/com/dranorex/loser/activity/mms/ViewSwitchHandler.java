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
			activity.lastWhat = msg.what;
			switch ( msg.what )
			{
				case 0:
					activity.mainMenu = new SplashView( activity );
					activity.setContentView(activity.mainMenu);
					activity.setCurrentView(activity.mainMenu);
					break;
				case 1:
					activity.stageDialog = new LoadingDialog( activity, activity.stageId, activity.stageStars );
					activity.stageDialog.show();
					break;
					
				case 2:
					activity.playScreen = new WelcomeView( activity );
					activity.setContentView(activity.playScreen);
					activity.setCurrentView(activity.playScreen);
					break;
				case 3:
					activity.endingPanel = new SettingsDialog( activity );
					activity.endingPanel.show();
					break;
				case 5:
					activity.optionPanel = new StageSelectDialog( activity );
					activity.optionPanel.show();
					break;
				case 6:
					activity.helpScreen = new TutorialView( activity );
					activity.setContentView(activity.helpScreen);
					activity.setCurrentView(activity.helpScreen);
					break;
				case 7:
					activity.gameScreen = new GameLayout( activity );
					activity.setContentView(activity.gameScreen);
					activity.setCurrentView(activity.gameScreen);
					break;
				case 8:
					activity.tipPanel = new PauseDialog( activity );
					activity.tipPanel.show();
					break;
				case 9:
					activity.getSoundManager().stopPlayer(7);
					activity.bonusDialog = new GameEndPopup( activity, msg.arg1 );
					activity.bonusDialog.show();
					break;
				case 10:
					new StoreDialog(activity).show();
					break;
				case 11:
					activity.helpPanel = new ResetDialog( activity );
					activity.helpPanel.show();
					break;
				case 12:
					activity.infoPanel = new TutorialDialog( activity );
					activity.infoPanel.show();
					break;
				case 14:
					activity.resultPanel = new RewardDialog( activity, msg.arg1, msg.arg2 );
					activity.resultPanel.show();
					break;
				case 15:
					activity.gameScreen.showTip( 0 );
					System.out.println("执行使用技能1111");
					break;
				case 16:
					activity.pauseScreen = new BossSelectPanel( activity );
					activity.setContentView(activity.pauseScreen);
					activity.setCurrentView(activity.pauseScreen);
					break;
				case 17:
					activity.shopScreen = new StoryDialog( activity );
					activity.setContentView(activity.shopScreen);
					activity.setCurrentView(activity.shopScreen);
					break;
			}
		}
	}
}
