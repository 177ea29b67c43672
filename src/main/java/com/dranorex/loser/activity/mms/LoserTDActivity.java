/*
 * Hosts the whole game in one activity. It works out design-size scaling, then sends numbered
 * messages to a ViewSwitchHandler, which builds each screen or dialog. It also sets up the SMS
 * purchase SDK, whose callbacks come back through PurchaseListener. purchase stores its index in
 * purchaseIndex before ordering, and grantReward reads that index when the listener reports
 * success. The lifecycle and focus callbacks and the setContentView override start, pause or stop
 * sound player 2 for the welcome, story and boss-select screens and player 7 for the game layout,
 * depending on the current view.
 */
package com.dranorex.loser.activity.mms;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dranorex.mushroom.data.Columns;
import com.dranorex.mushroom.data.GameDatabase;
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
import com.dranorex.mushroom.ui.StoryDialog;
import com.dranorex.mushroom.ui.TutorialDialog;
import com.dranorex.mushroom.ui.TutorialView;
import com.dranorex.mushroom.ui.WelcomeView;
import com.velrovo.control.a.ScaleMatrix;
import com.velrovo.control.system.WS_Activity;

import mm.sms.purchasesdk.SMSPurchase;

public class LoserTDActivity extends WS_Activity
{
	/**
	 * Messages sent here are handled by ViewSwitchHandler, which builds the matching view or
	 * dialog; see lastWhat for how repeats are dropped.
	 */
	public Handler handler = new ViewSwitchHandler(this);
	public SplashView splashView;
	public WelcomeView welcomeView;
	public TutorialView tutorialView;
	public GameLayout gameLayout;
	public StageSelectDialog stageSelectDialog;
	public StoryDialog storyDialog;
	public BossSelectPanel bossSelectPanel;
	public SettingsDialog settingsDialog;
	public ResetDialog resetDialog;
	public TutorialDialog tutorialDialog;
	public PauseDialog pauseDialog;
	public LoadingDialog loadingDialog;
	public RewardDialog rewardDialog;
	public GameEndPopup gameEndPopup;
	public GameDatabase gameDatabase;
	public SMSPurchase smsPurchase;
	private PurchaseListener purchaseListener;
	private String paycode;
	/**
	 * Default pay code for each purchase index from 0 to 5; a "Paycode" entry in the "data"
	 * preferences overrides all of them whatever the index.
	 */
	private static final String[] paycodes = { "YOUR_PAYCODE_01",
			"YOUR_PAYCODE_02", "YOUR_PAYCODE_03", "YOUR_PAYCODE_04",
			"YOUR_PAYCODE_05", "YOUR_PAYCODE_06" };
	private ProgressDialog progressDialog;
	/**
	 * Code of the last view-switch message handled; ViewSwitchHandler ignores a message with the
	 * same code, and regaining window focus resets this to -1 so the same screen can be asked for
	 * again.
	 */
	int lastWhat = -1;
	/**
	 * Arguments for the LoadingDialog built on message 1; showStageDialog sets them before that
	 * message is sent.
	 */
	int loadingScene;
	int loadingNext;

	private void showToast(String string)
	{
		Toast.makeText(this, new StringBuilder(String.valueOf(string)).toString(), Toast.LENGTH_SHORT).show();
	}

	

	/**
	 * Applies the reward for purchaseIndex after a successful order. Index 0 sets game attribute
	 * column 7 to 0. Indices 1 to 5 add 100, 300, 500, 700 or 900 to the stored diamond value and
	 * toast the new balance; e.g. a balance of 50 with index 2 becomes 350. Any other index,
	 * including the initial -1, does nothing.
	 */
	public final void grantReward()
	{
		switch (purchaseIndex) {
		case 0:
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[7], 0);
			showToast("\u6210\u529f\u89e3\u9501\u5168\u90e8\u5173\u5361");
			break;
		case 1:
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], GameDatabase
					.loadGameAttr().getDiamondValue() + 100);
			showToast("\u8ba1\u8d39\u5b8c\u6210,\u5b9d\u77f3\u4f59\u989d\uff1a"
					+ GameDatabase.loadGameAttr().getDiamondValue());
			break;
		case 2:
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], GameDatabase
					.loadGameAttr().getDiamondValue() + 300);
			showToast("\u8ba1\u8d39\u5b8c\u6210,\u5b9d\u77f3\u4f59\u989d\uff1a"
					+ GameDatabase.loadGameAttr().getDiamondValue());
			break;
		case 3:
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], GameDatabase
					.loadGameAttr().getDiamondValue() + 500);
			showToast("\u8ba1\u8d39\u5b8c\u6210,\u5b9d\u77f3\u4f59\u989d\uff1a"
					+ GameDatabase.loadGameAttr().getDiamondValue());
			break;
		case 4:
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], GameDatabase
					.loadGameAttr().getDiamondValue() + 700);
			showToast("\u8ba1\u8d39\u5b8c\u6210,\u5b9d\u77f3\u4f59\u989d\uff1a"
					+ GameDatabase.loadGameAttr().getDiamondValue());
			break;
		case 5:
			GameDatabase.updateGameAttr(Columns.gameAttrColumns[0], GameDatabase
					.loadGameAttr().getDiamondValue() + 900);
			showToast("\u8ba1\u8d39\u5b8c\u6210,\u5b9d\u77f3\u4f59\u989d\uff1a"
					+ GameDatabase.loadGameAttr().getDiamondValue());
			break;
		}
	}
	
	/**
	 * purchaseIndex is set before ordering because grantReward reads it when the listener later
	 * reports success. An index outside 0 to 5 throws in the array lookup and is caught here, so
	 * no order is placed, but purchaseIndex keeps the bad value.
	 */
	public final void purchase(int index) {
		purchaseIndex = index;
		try {
			paycode = getSharedPreferences("data", MODE_PRIVATE).getString("Paycode",
					paycodes[purchaseIndex]);
			smsPurchase.smsOrder(this, paycode, purchaseListener, "test");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are written first because the handler reads them only when message 1 is
	 * processed.
	 */
	public final void showStageDialog(int scene, int next) {
		loadingScene = scene;
		loadingNext = next;
		handler.sendEmptyMessage(1);
	}

	public final void dismissProgress() {
		// Dismisses only a dialog that exists and is showing, so it can be called after any
		// billing or init result.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void setSelectedStage(int x) {
		selectedStage = x;
	}

	public final int getSelectedStage() {
		return selectedStage;
	}

	public final void setSelectedMode(int x) {
		selectedMode = x;
	}

	public final int getSelectedMode() {
		return selectedMode;
	}

	private int selectedStage = 0;
	private int selectedMode = 0;

	int purchaseIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // screenRatio divides the longer-axis scale by the shorter-axis one; e.g. a 720x1280
        // portrait screen gives (1280/960)/(720/640) ≈ 1.185.
        if ( getResources().getConfiguration().orientation == 
                Configuration.ORIENTATION_PORTRAIT )
        {
        	designWidth = 640;
        	designHeight = 960;
        	screenRatio = ( (float)screenHeight / designHeight ) / ( (float)screenWidth / designWidth );
        	orientation = portraitMode;
        }
        else
        {
        	designWidth = 960;
        	designHeight = 640;
        	screenRatio = ( (float)screenWidth / designWidth ) / ( (float)screenHeight / designHeight );
        	orientation = landscapeMode;
        }
        
		viewMatrix = new ScaleMatrix();
		// viewMatrix stretches each axis separately; e.g. a 1280x720 landscape screen gives scaleX
		// ≈ 1.333 and scaleY = 1.125.
		scaleX = (float)screenWidth / designWidth;
		scaleY = (float)screenHeight / designHeight;
		viewMatrix.setScale( scaleX, scaleY );

		overlayMatrix = new ScaleMatrix();
		// overlayMatrix uses a single factor taken from the shorter design axis, so overlays keep
		// their aspect ratio; landscape 1280x720 gives 1.125.
		if ( getResources().getConfiguration().orientation == 
		        Configuration.ORIENTATION_PORTRAIT )
		{
			uniformScale = (float)screenWidth / designWidth;
		}
		else
		{
			uniformScale = (float)screenHeight / designHeight;
		}
		overlayMatrix.setScale( uniformScale, uniformScale );
		// The splash message is only queued, so the splash view is built after onCreate returns,
		// once the scale matrices and the SDK setup below are in place.
		handler.sendEmptyMessage(0);
        SdkInitHandler sdkInitHandler = new SdkInitHandler(this);
        // The listener reports init results through sdkInitHandler and billing results back to
        // this activity.
        purchaseListener = new PurchaseListener(this, sdkInitHandler);
        smsPurchase = SMSPurchase.getInstance();
        // setAppInfo and smsInit are guarded separately, so a failure in the first still lets init
        // be tried; errors are only printed.
        try
        {
        	smsPurchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
        }
        catch ( Exception e )
        {
        	e.printStackTrace();
        }
        try
        {
        	smsPurchase.smsInit(this, purchaseListener);
        }
        catch ( Exception e )
        {
        	e.printStackTrace();
        }
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		System.out.println("GAME -> onDestroy()");
		getSoundManager().releaseAll();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// Pauses the music of the current screen: player 2 for the welcome, story and boss-select
		// screens, player 7 for the game layout.
		if (currentView == welcomeView || currentView == storyDialog || currentView == bossSelectPanel)
		{
			getSoundManager().pausePlayer(2);
		}
		else if (gameLayout != null && currentView == gameLayout)
		{
			getSoundManager().pausePlayer(7);
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Without window focus the music stays off here; onWindowFocusChanged starts it once focus
		// arrives.
		if ( !hasWindowFocus() ) return;
		
		if (currentView == welcomeView || currentView == storyDialog || currentView == bossSelectPanel)
		{
			getSoundManager().startPlayer(2);
		}
		else if (gameLayout != null && currentView == gameLayout)
		{
			getSoundManager().startPlayer(7);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean isFocus)
	{
		super.onWindowFocusChanged(isFocus);
		
		if (isFocus)
		{
			// Clearing lastWhat lets the next view-switch message through even if it repeats the
			// last one.
			lastWhat = -1;
			
			if (currentView == welcomeView || currentView == storyDialog || currentView == bossSelectPanel)
			{
				getSoundManager().startPlayer(2);
			}
			else if (gameLayout != null && currentView == gameLayout)
			{
				getSoundManager().startPlayer(7);
			}
		}
		else
		{
			// Losing focus pauses player 7 only while the pause dialog is showing.
			if (pauseDialog != null && pauseDialog.isShowing())
			{
				getSoundManager().pausePlayer(7);
			}
		}
	}
	
	@Override
	public void setContentView(View view)
	{
		// The check uses the view that is still current before the switch, so leaving the game
		// layout stops player 7.
		if (getCurrentView() != welcomeView && gameLayout != null && getCurrentView() == gameLayout)
		{
			getSoundManager().stopPlayer(7);
		}
		
		super.setContentView(view);
		
		if (view == welcomeView || currentView == storyDialog || currentView== bossSelectPanel)
		{
			getSoundManager().startPlayer(2);
		}
		else if (gameLayout != null && view == gameLayout)
		{
			getSoundManager().startPlayer(7);
		}
	}

}
