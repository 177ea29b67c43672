/*
 * Builds the in-game screen by stacking the game surface, two overlay views and an inflated HUD
 * layout, then connects the HUD to the match. Power and diamonds live in fields here, and each
 * change is handed to a runnable posted on handler for the matching widget. The two overlays are
 * redrawn by a self-reposting refresh task on uiHandler, which GameView.destroy ends. Unit buttons
 * spend power to add combat units to the game view, skill buttons spend diamonds on one of three
 * effects, and the pause button or back key moves state from 1 to 2 and sends message 8 to the
 * activity.
 */
package com.dranorex.mushroom.ui;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.loser.activity.mms.R;
import com.dranorex.mushroom.contorl.GamePUnitButton;
import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.dranorex.mushroom.contorl.SlowScrollView;
import com.dranorex.mushroom.data.GameAttr;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.UnitAttr;
import com.dranorex.mushroom.resource.GameConstants;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.sprite.CombatUnit;
import com.velrovo.control.a.FrameDelays;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

// 游戏主要版面
public final class GameLayout extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
  public ProgressBar playerLifeBar = null;
  public ProgressBar enemyLifeBar = null;
  public ProgressBar powerBar = null;

  public TextView powerText = null;
  public TextView diamondText = null;
  public TextView bigStageText = null;
  public TextView smallStageText = null;

  private ImageButton pauseButton = null;
  public ImageView tipImage = null;
  LinearLayout smallMapView = null;

  DebugCollisionView miniMapView = null;
  BackgroundMapView selBoxView = null;

  public GameView gameView;

  /**
   * Current power, which setPower keeps at or below maxPower and onClick lowers by a unit button's
   * count when a unit is built.
   */
  private int power = 0;
  /**
   * Diamond total that the skill buttons are checked against and spent from; the constructor seeds
   * it from the saved game attributes.
   */
  private int diamonds = 0;
  /**
   * Created on the thread that builds this layout, so runnables posted here run on that thread's
   * looper even when the setter is called from a game thread.
   */
  public Handler handler = new Handler();

  SlowScrollView playerIconScroll = null;
  LinearLayout playerIconLayout = null;
  boolean iconScrollPending = true;

  /**
   * Filled in index order by the constructor; onClick uses each button's position in this list to
   * choose its effect.
   */
  public CopyOnWriteArrayList<HeroSkillButton> heroSkillButtons = new CopyOnWriteArrayList<HeroSkillButton>();
  private int[] heroSkillIds = {
      R.id.HeroSkillButton01, R.id.HeroSkillButton02, R.id.HeroSkillButton03
  };

  /**
   * Holds unlocked buttons first in ascending order, then locked ones in descending order, from
   * the constructor's two passes.
   */
  public CopyOnWriteArrayList<GamePUnitButton> unitButtons = new CopyOnWriteArrayList<GamePUnitButton>();
  private int[] unitButtonIds = {
      R.id.playerIconButton0, R.id.playerIconButton1, R.id.playerIconButton2, R.id.playerIconButton3,
      R.id.playerIconButton4, R.id.playerIconButton5, R.id.playerIconButton6, R.id.playerIconButton7,
      R.id.playerIconButton8, R.id.playerIconButton9, R.id.playerIconButton10, R.id.playerIconButton11
  };

  /**
   * Parallel to unitButtonIds: the icon at index i belongs to the button at index i, which stands
   * for player unit i + 1.
   */
  int[] unitIcons = {
      R.drawable.player_icon_1, R.drawable.player_icon_2, R.drawable.player_icon_3,
      R.drawable.player_icon_4, R.drawable.player_icon_5, R.drawable.player_icon_6,
      R.drawable.player_icon_7, R.drawable.player_icon_8, R.drawable.player_icon_9,
      R.drawable.player_icon_10, R.drawable.player_icon_11, R.drawable.player_icon_12
  };

  private float refillInterval = 2.0f;
  private int maxPower = 30;
  private float attackFactor = 0f;
  /**
   * 1 means running and 2 paused: resume sets 1 and onKeyDown sets 2, and only state 1 lets the
   * pause button or back key act.
   */
  private int state = 1; // 目前游戏状态
  public Handler uiHandler = new Handler();
  /**
   * One instance that reposts itself by this field, so GameView.destroy can remove it from
   * uiHandler through the same reference.
   */
  Runnable refreshTask = new RefreshRunnable(this);
  LoserTDActivity activity;

  GameAttr stageInfo;

  // 构造函数
  public GameLayout(LoserTDActivity activity) {
    super(activity);
    this.activity = activity;
    setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    // FrameLayout stacks children in add order: game view at the bottom, then miniMapView, the
    // inflated layout, and selBoxView on top.
    gameView = new GameView(this);
    addView(gameView);
    miniMapView = new DebugCollisionView(this);
    addView(miniMapView);

    // 加载游戏LayOut
    LayoutInflater layoutInflater = (LayoutInflater) activity
        .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.game_layout, null);
    addView(view);

    // 敌方城堡生命初始化
    enemyLifeBar = (ProgressBar) findViewById(R.id.enemyCastleLifeBar);
    // Scaling x by -1 around the bar's centre, kept with fillAfter, draws the enemy bar mirrored
    // so it fills from the side opposite the player's bar.
    ScaleAnimation mirror = new ScaleAnimation(-1.0F, -1.0F, 1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
        Animation.RELATIVE_TO_SELF, 0.5F);
    mirror.setFillAfter(true);
    enemyLifeBar.startAnimation(mirror);

    // 己方城堡生命初始化
    playerLifeBar = (ProgressBar) findViewById(R.id.playerCastleLifeBar);

    // 暂停按钮图片初始化
    pauseButton = (ImageButton) findViewById(R.id.pauseButton);
    pauseButton.setOnClickListener(this);

    // 开场提示
    tipImage = (ImageView) findViewById(R.id.tipImg);
    // Index 0 shows the start tip; tipImage has to be looked up first because showTip reads and
    // animates it.
    showTip(0);

    // 游戏初始化
    gameView.initGame();

    // 能量槽提示
    powerBar = (ProgressBar) findViewById(R.id.powerValueBar);
    // The layout width is scaled by screenRatio: 200 px at ratio 1.5 becomes 300 px. The cast
    // needs the bar's parent to be a RelativeLayout.
    RelativeLayout.LayoutParams powerBarParam = (RelativeLayout.LayoutParams) powerBar
        .getLayoutParams();
    if (powerBarParam != null) {
      powerBarParam.width = (int) ((float) powerBarParam.width * LoserTDActivity.screenRatio);
      powerBar.setLayoutParams(powerBarParam);
    }
    // 30 matches the initial maxPower; setMaxPower later posts a new maximum for this bar.
    powerBar.setMax(30);

    // 能量数初始化
    powerText = (TextView) findViewById(R.id.powerValueTextView);
    diamondText = (TextView) findViewById(R.id.diamondValueTextView);
    // The same screenRatio width scaling is applied to the diamond text; powerText keeps its
    // layout width.
    RelativeLayout.LayoutParams powerTextParam = (RelativeLayout.LayoutParams) diamondText
        .getLayoutParams();
    if (powerTextParam != null) {
      powerTextParam.width = (int) ((float) powerTextParam.width * LoserTDActivity.screenRatio);
      diamondText.setLayoutParams(powerTextParam);
    }

    // 大关和小关的Text初始化
    bigStageText = (TextView) findViewById(R.id.bigStageTipText);
    // Stage and mode are 0-based indices, so both are shown plus one: stage 0 appears as 1.
    bigStageText.setText(String.valueOf(activity.getSelectedStage() + 1));
    smallStageText = (TextView) findViewById(R.id.smallStageTipText);
    smallStageText.setText(String.valueOf(activity.getSelectedMode() + 1));

    selBoxView = new BackgroundMapView(this);
    addView(selBoxView);

    smallMapView = (LinearLayout) findViewById(R.id.smallMapView);
    // Touches on the small map pan the game view through onTouch.
    smallMapView.setOnTouchListener(this);

    // 我方塔初始化
    for (int i = 0; i < unitButtonIds.length; i++) {
      // Button i stands for player unit i + 1, because index 0 of the player unit list is the hero
      // that GameView builds on its own.
      GamePUnitButton unitButton = (GamePUnitButton) findViewById(unitButtonIds[i]);
      unitButton.setOffset(i + 1);
      UnitAttr unitAttr = GameDatabase.getPlayerUnits().get(i + 1);
      if (unitAttr.getGrade() > 0) { // 若单位已解锁
        unitButton.setOnClickListener(this);
        unitButton.setCount(unitAttr.getBuildPowerValue());
        unitButton.setBackgroundResource(unitIcons[i]);
        unitButtons.add(unitButton);
      } else {
        // Locked buttons are hidden here and made visible again with a lock label in the next
        // pass.
        unitButton.setVisibility(View.GONE);
      }
    }

    // This pass, from the last button down, adds the locked buttons the first pass left out to
    // unitButtons. Locked ones get their 1-based unlock stage as a label: big 2, small 0 gives "3-1".
    for (int i = unitButtonIds.length - 1; i >= 0; i--) {
      GamePUnitButton unitButton = (GamePUnitButton) findViewById(unitButtonIds[i]);
      unitButton.setOffset(i + 1);
      UnitAttr unitAttr = GameDatabase.getPlayerUnits().get(i + 1);
      if (unitAttr.getGrade() > 0) { // 若单位已解锁
        unitButton.setOnClickListener(this);
      } else {
        // 若单位未解锁，显示所需关卡解锁
        unitButton.setVisibility(View.VISIBLE);
        unitButton.lockWithReason(new StringBuilder().append(unitAttr.getUnlockBigStage() + 1)
            .append("-")
            .append(unitAttr.getUnlockSmallStage() + 1)
            .toString());
      }
      // Cost and icon are set on every button in this pass, locked or not.
      unitButton.setCount(unitAttr.getBuildPowerValue());
      unitButton.setBackgroundResource(unitIcons[i]);
      // Keeps the unlocked buttons already added by the first pass from being added a second time.
      if (!unitButtons.contains(unitButton)) {
        unitButtons.add(unitButton);
      }
    }

    playerIconScroll = (SlowScrollView) view.findViewById(R.id.playerIconScrollView);
    playerIconLayout = (LinearLayout) view.findViewById(R.id.playerIconLayout);

    // 技能按钮初始化
    int skillCost[] = new int[] {
        30, 20, 10
    };
    // setCount gets 30, 20 and 10 for indices 0, 1 and 2; onClick compares each button's getCount
    // with diamonds and subtracts it.
    for (int index = 0; index < heroSkillIds.length; index++) {
      HeroSkillButton button = (HeroSkillButton) findViewById(heroSkillIds[index]);
      button.setOffset(index);
      button.setOnClickListener(this);
      button.setCount(skillCost[index]);
      heroSkillButtons.add(button);
    }
    // Starts the overlay refresh loop, which reposts itself every 60 ms until GameView.destroy
    // removes it.
    uiHandler.post(refreshTask);

    // 解锁我方新塔检测
    UnitAttr unitAttr = GameDatabase.getPlayerUnits().get(0);
    stageInfo = GameDatabase.loadGameAttr();
    if (unitAttr.getUnlockBigStage() >= stageInfo.getUnlockBigStage()
        && unitAttr.getUnlockBigStage() == stageInfo.getUnlockBigStage()) {
      unitAttr.getUnlockSmallStage();
      stageInfo.getUnlockSmallStage();
    }

    // The match starts with 5 power, and setDiamonds posts the saved diamond total to the HUD.
    setPower(5);
    setDiamonds((GameDatabase.loadGameAttr().getDiamondValue()));
  }

  /**
   * new Handler() binds to the calling thread's Looper, so this has to be called on a thread that
   * has one, such as the UI thread; the aligner then runs on a later pass of that loop.
   */
  public static void postAnimation(View view, View view2) {
    new Handler().post(new ViewScrollAligner(view, view2));
  }

  public final int getPower() {
    return power;
  }

  /**
   * The power refill interval in seconds, which PowerRefillTimer reads on every tick.
   */
  public final void setRefillInterval(float f) {
    this.refillInterval = f;
  }

  /**
   * Slides a tip image in from the right edge over 500 ms, holds it, then slides it out to the
   * left from 2500 ms to 3000 ms. Cases 1 and 2 change the image only in modes 4 and 9; in other
   * modes, and for unlisted indices, tipImage animates whatever bitmap it showed last.
   */
  public final void showTip(int index) {

    // While a tip is still visible a new request is dropped, and only a divider line is printed to
    // the console.
    if (tipImage.getVisibility() == View.VISIBLE) {
      System.out.println("------------");
    } else {

      switch (index) {
        case 0:
          tipImage.setImageBitmap(ImageAssets.startTip);
          break;

        case 1:
          if (activity.getSelectedMode() == 4) {
            tipImage.setImageBitmap(ImageAssets.bossTips[0]);
          }
          break;

        case 2:
          if (activity.getSelectedMode() == 9) {
            tipImage.setImageBitmap(ImageAssets.bossTips[1]);
          }
          break;

        case 3:
          this.tipImage.setImageBitmap(ImageAssets.tipBanners[1]);
          break;

        case 6:
          this.tipImage.setImageBitmap(ImageAssets.tipBanners[2]);
          break;

        case 9:
          this.tipImage.setImageBitmap(ImageAssets.tipBanners[4]);
          break;

        case 16:
          this.tipImage.setImageBitmap(ImageAssets.tipBanners[5]);
          break;

        default:
          break;
      }

      this.tipImage.setVisibility(View.VISIBLE);
      // 进入动画和离开动画并启动
      int specWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      int specHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
      this.tipImage.measure(specWidth, specHeight);
      AnimationSet animationIn = new AnimationSet(activity, null);
      TranslateAnimation trIn = new TranslateAnimation(FrameDelays.screenWidth, 0F, 0F, 0F);
      trIn.setDuration(500L);
      animationIn.addAnimation(trIn);
      // Exit distance is half the screen plus half the image, to the left: screen 800 and image
      // 200 give -400 - 100 = -500.
      TranslateAnimation trOut = new TranslateAnimation(0F,
          ((-(FrameDelays.screenWidth / 2)) - (tipImage.getMeasuredWidth() / 2)), 0F, 0F);
      trOut.setDuration(500L);
      // With this offset the image enters from 0 to 500 ms, stays put until 2500 ms, and leaves by
      // 3000 ms.
      trOut.setStartOffset(2500L);
      animationIn.addAnimation(trOut);
      this.tipImage.startAnimation(animationIn);
      // The set only starts running when the view next draws, so a listener attached right after
      // startAnimation still gets its start and end callbacks.
      animationIn.setAnimationListener(new HideOnAnimationEndListener(this));
    }
  }

  public final int getDiamonds() {
    return diamonds;
  }

  public final void setAttackFactor(float f) {
    attackFactor = f;
  }

  // 设置进度条
  public final void setPower(int i) {
    // Values above maxPower are cut to it: with maxPower 30, a request of 34 stores 30. There is
    // no lower limit, and the posted runnable receives i as passed in.
    if (i <= maxPower) {
      power = i;
    } else {
      power = maxPower;
    }
    handler.post(new UpdateProgressRunnable(this, i));
  }

  public final void refreshHud() {
    handler.post(new NoOpRunnable(this));
  }

  /**
   * Takes the new total, not a change; the value is stored and then posted to the HUD through
   * handler.
   */
  public final void setDiamonds(int diamonds) {
    this.diamonds = diamonds;
    handler.post(new UpdateSkillRunnable(this, diamonds));
  }

  public final float getRefillInterval() {
    return refillInterval;
  }

  /**
   * Also posts the new maximum so the power bar's scale follows it; power already above a lowered
   * maximum stays until the next setPower.
   */
  public final void setMaxPower(int maxPower) {
    this.maxPower = maxPower;
    handler.post(new SetMaxProgressRunnable(this, maxPower));
  }

  public final int getMaxPower() {
    return maxPower;
  }

  public final void setState(int state) {
    this.state = state;
  }

  public final float getAttackFactor() {
    return attackFactor;
  }

  // 点击事件
  @Override
  public final void onClick(View v) {
    // Sound 0 plays for every click that reaches this listener, including ones that end up doing
    // nothing.
    activity.getSoundManager().playSound(0);

    // 我方创建小兵
    Iterator playerIterator = unitButtons.iterator();
    while (playerIterator.hasNext()) {
      GamePUnitButton playerButton = (GamePUnitButton) playerIterator.next();
      // A unit is built only when the clicked button reports isReady; the new unit takes the
      // button's offset, 1 to 12, and power drops by the button's count.
      if (v == playerButton && playerButton.isReady()) {
        gameView.getUnits().add(new CombatUnit(gameView, playerButton.getOffset()));
        setPower(power - playerButton.getCount());
        return;
      }
    }

    // 点击技能按钮
    Iterator skillIterator = heroSkillButtons.iterator();
    while (skillIterator.hasNext()) {
      HeroSkillButton skillButton = (HeroSkillButton) skillIterator.next();
      // An unaffordable skill button matches nothing here, so the loop runs on and the click has
      // no effect beyond the sound.
      if (v == skillButton && diamonds >= skillButton.getCount()) {
        // The list position picks the effect: 0 and 1 start a new spawn thread, the Slow or Fast
        // variant, and 2 boosts units with setBoost(true, 100).
        if (heroSkillButtons.indexOf(skillButton) == 0) {
          setDiamonds(diamonds - skillButton.getCount());
          activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[0]);
          new EnemySpawnThreadSlow(this).start();
        }
        else if (heroSkillButtons.indexOf(skillButton) == 1) {
          setDiamonds(diamonds - skillButton.getCount());
          activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[1]);
          new EnemySpawnThreadFast(this).start();
        }
        else if (heroSkillButtons.indexOf(skillButton) == 2) {
          setDiamonds(diamonds - skillButton.getCount());
          activity.getSoundManager().playSound(GameConstants.heroSkillSoundIds[2]);

          // Only units present at this moment are boosted, because the copy-on-write iterator
          // walks a snapshot of the list.
          Iterator<CombatUnit> unitIterator = gameView.getUnits().iterator();
          while (unitIterator.hasNext()) {
            CombatUnit unit = unitIterator.next();
            unit.setBoost(true, 100);
          }
        }
        return;
      }

    }

    // 暂停按钮
    if (v == pauseButton && state == 1) {
      onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
    // Setting state 2 keeps repeated presses from sending message 8
    // again until resume sets 1. Every key is reported as handled.
    if (keyCode == KeyEvent.KEYCODE_BACK && state == 1) {
      activity.handler.sendEmptyMessage(8);
      state = 2;
    }
    return true;
  }

  float touchX;

  // 小地图触摸事件
  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    // Pans the game view from a touch on the small map: touch x is divided by the mini map's
    // scaleX and by screenRatio, negated, shifted by half the screen width, then clamped. With
    // scale 1 and pivotX 0 the bounds are 0 and -(2048 - screen width), e.g. -1248 on an 800 px
    // screen. Returning false leaves the event unconsumed for the small map itself.
    if (v.getId() == R.id.smallMapView) {
      touchX = event.getX();
      gameView.offsetX = -this.touchX / miniMapView.scaleX / LoserTDActivity.screenRatio
          + LoserTDActivity.screenWidth / 2;

      if (gameView.offsetX > -((gameView.pivotX * (1 - gameView.getScale())) / gameView.getScale())) {
        gameView.offsetX = -((gameView.pivotX * (1 - gameView.getScale())) / gameView.getScale());
      } else if (gameView.offsetX < -(gameView.scale * 2048.0F - FrameDelays.screenWidth)
          / gameView.scale - ((gameView.pivotX * (1 - gameView.getScale())) / gameView.getScale())) {
        gameView.offsetX = -(gameView.scale * 2048.0F - FrameDelays.screenWidth)
            / gameView.scale - ((gameView.pivotX * (1 - gameView.getScale())) / gameView.getScale());
      }
    }
    return false;
  }
}
