/*
 * Draws the match and owns its shared state: the two castles, the lists of units, enemies, slots
 * and effects, and the worker threads built from this view. The constructor loads the stage data,
 * and initGame must run next to build castles, slots, threads and, when unlocked and bought, the
 * hero. Every frame draws the map and all entities with one scale and one offset, which map
 * gestures and GameLayout.onTouch change. resume, suspend and destroy call begin, pauseLoop and
 * stopLoop on every worker, and destroy also stops button ticking and the HUD refresh loop.
 */
package com.dranorex.mushroom.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dranorex.loser.activity.mms.LoserTDActivity;
import com.dranorex.mushroom.contorl.GamePUnitButton;
import com.dranorex.mushroom.contorl.HeroSkillButton;
import com.dranorex.mushroom.data.CastleAttr;
import com.dranorex.mushroom.data.GameAttr;
import com.dranorex.mushroom.data.GameDatabase;
import com.dranorex.mushroom.data.StageAttr;
import com.dranorex.mushroom.data.UnitAttr;
import com.dranorex.mushroom.effect.Ball;
import com.dranorex.mushroom.effect.BallPhysics;
import com.dranorex.mushroom.effect.Meteor;
import com.dranorex.mushroom.effect.Pellet;
import com.dranorex.mushroom.effect.Wave;
import com.dranorex.mushroom.placement.UnitSlot;
import com.dranorex.mushroom.resource.ImageAssets;
import com.dranorex.mushroom.sprite.CombatUnit;
import com.dranorex.mushroom.sprite.GateSprite;
import com.dranorex.mushroom.sprite.HeroUnit;
import com.dranorex.mushroom.sprite.PlayerSprite;
import com.dranorex.mushroom.sprite.SeekThread;
import com.dranorex.mushroom.sprite.SpriteFrameThread;
import com.dranorex.mushroom.sprite.SpriteMoveThread;
import com.dranorex.mushroom.sprite.TickThread;
import com.velrovo.control.a.FrameDelays;
import com.velrovo.control.system.DrawSurface;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏主要场景
 */
public final class GameView extends DrawSurface {

  // 手势判断
  private GestureDetector gestureDetector;

  // 地图触摸事件
  public MapGestureListener gestureListener;

  /**
   * Map offset added to every draw position after scaling; package-private so GameLayout.onTouch
   * can pan the map directly.
   */
  float offsetX = 0;
  float offsetY = 0;

  // 当前缩放尺寸
  protected float scale = 1;

  // 缩放变换的中心点
  public float pivotX = 0;
  public float pivotY = 0;

  // 双方城堡
  public GateSprite playerBase = null;
  public GateSprite enemyBase = null;

  // 敌我双方的普通单位
  CopyOnWriteArrayList<CombatUnit> units = new CopyOnWriteArrayList<CombatUnit>();
  /**
   * Copy-on-write lists let drawing walk a snapshot while other threads add or remove entries,
   * without a ConcurrentModificationException.
   */
  CopyOnWriteArrayList<PlayerSprite> enemyUnits = new CopyOnWriteArrayList<PlayerSprite>();

  CopyOnWriteArrayList<Wave> bullets = new CopyOnWriteArrayList<Wave>();

  CopyOnWriteArrayList<Meteor> meteors = new CopyOnWriteArrayList<Meteor>();
  CopyOnWriteArrayList<Ball> balls = new CopyOnWriteArrayList<Ball>();
  CopyOnWriteArrayList<Pellet> pellets = new CopyOnWriteArrayList<Pellet>();

  // 各个游戏线程
  SpriteFrameThread frameThread = null;
  SpriteMoveThread moveThread = null;
  GameWaveThread waveThread = null;
  PowerRefillTimer powerRefillTimer = null;
  GameTimeThread timeThread = null;
  AddPowerThread cooldownThread = null;
  BallPhysics ballPhysics = null;

  TickThread lateUpdateThread = null;
  SeekThread summonThread = null;

  public GameLayout layout;

  public LoserTDActivity activity;

  // 防御塔槽
  CopyOnWriteArrayList<UnitSlot> slots = new CopyOnWriteArrayList<UnitSlot>();

  public HeroUnit hero = null;// 主角单位

  public StageAttr stageData = null;// 本关数据

  // 构造函
  public GameView(GameLayout layout) {
    // layout.activity must already be set; GameLayout assigns it before it creates this view.
    super(layout.activity);
    this.layout = layout;
    this.activity = layout.activity;

    // 更新画面刷新时间
    resetSleepMillis();

    // 读取本关基础数据
    stageData = GameDatabase.loadStageAttr(
        activity.getSelectedStage(),
        activity.getSelectedMode(), true);

  }

  /**
   * 初始化游戏对象
   */
  public final void initGame() {

    // Copied once from the activity's static uniformScale; later changes there are not picked up.
    scale = LoserTDActivity.uniformScale;

    // onTouchEvent passes every event to gestureDetector, so initGame has to run before touches
    // arrive.
    gestureListener = new MapGestureListener(this);
    gestureDetector = new GestureDetector(activity, gestureListener);

    // 读取城堡基础数据
    CastleAttr castleAttr = GameDatabase.loadCastleAttr(activity.getSelectedStage());

    // Both castles get the stage's castle life as both remaining and total hp; type 0 is stored as
    // the player's base, 1 as the enemy's.
    playerBase = new GateSprite(this, 0);
    playerBase.setRemaining(castleAttr.getLifeValue());
    playerBase.setHp(castleAttr.getLifeValue());

    enemyBase = new GateSprite(this, 1);
    enemyBase.setRemaining(castleAttr.getLifeValue());
    enemyBase.setHp(castleAttr.getLifeValue());

    // Both life bars must already be looked up, so GameLayout calls initGame only after finding
    // them.
    layout.enemyLifeBar.setMax(castleAttr.getLifeValue());
    layout.playerLifeBar.setMax(castleAttr.getLifeValue());

    // 防御塔槽, one per column
    for (int i = 0; i < castleAttr.getTowerCount(); i++) {
      slots.add(new UnitSlot(this, i));
    }

    frameThread = new SpriteFrameThread(this);
    moveThread = new SpriteMoveThread(this);
    waveThread = new GameWaveThread(this);
    powerRefillTimer = new PowerRefillTimer(this);
    timeThread = new GameTimeThread(this);
    cooldownThread = new AddPowerThread(this);
    ballPhysics = new BallPhysics(this);

    lateUpdateThread = new TickThread(this);
    // Only lateUpdateThread is started here; every controller gets begin() in resume, pauseLoop()
    // in suspend and stopLoop() in destroy.
    lateUpdateThread.start();

    summonThread = new SeekThread(this);

    // 主角单位初始化
    UnitAttr unitAttr = GameDatabase.getPlayerUnits().get(0);
    GameAttr gameAttr = GameDatabase.loadGameAttr();
    // The hero's unlock stage must be at or before the saved one, big stage first, then small: 1-3
    // against a saved 1-5 passes, 2-0 against 1-9 fails. It also needs grade above 0; otherwise
    // hero stays null.
    if (unitAttr.getUnlockBigStage() < gameAttr.getUnlockBigStage()
        || (unitAttr.getUnlockBigStage() == gameAttr.getUnlockBigStage()
            && unitAttr.getUnlockSmallStage() <= gameAttr.getUnlockSmallStage())) {

      // 若主角已购买
      if (GameDatabase.getPlayerUnits().get(0).getGrade() > 0) {
        hero = new HeroUnit(this);
      }
    }

    offsetX = 0;

  }

  // 游戏画面绘图
  @Override
  protected final void drawFrame(Canvas canvas) {

    paint.setAlpha(255);
    canvas.save();// 新建一帧

    // 清空帧
    canvas.setMatrix(null);
    // Resetting the matrix and clipping to the screen before the black fill makes the clear cover
    // exactly the screen, whatever transform the canvas arrived with.
    canvas.clipRect(0, 0, FrameDelays.screenWidth, FrameDelays.screenHeight);
    canvas.drawColor(Color.BLACK);

    // 缩放画布，并调整偏移量
    canvas.scale(scale, scale, pivotX, pivotY);
    // The offsets are read once per frame, so every entity in a frame uses the same offset even if
    // a touch changes it mid-draw.
    float x = offsetX;
    float y = offsetY;

    // 绘制背景
    canvas.drawBitmap(ImageAssets.mapBackgroundAlt, x, y, paint);

    // 绘制防御塔槽
    for (int i = 0; i < slots.size(); i++) {
      slots.get(i).draw(canvas, x, y, paint);
    }

    // 绘制城堡
    playerBase.draw(canvas, x, y, paint);
    enemyBase.draw(canvas, x, y, paint);

    // 绘制双方动作单位
    for (int i = 8; i >= 0; i--) {

      // 我方单位
      for (Iterator unitIte = units.iterator(); unitIte.hasNext();) {
        CombatUnit unit = (CombatUnit) unitIte.next();
        // Band = (int)((430 - height - y) / 5), drawn from 8 down to 0, so bottoms lower on screen
        // land on top. Example: y 380, height 40 gives 10 / 5 = band 2. A bottom at 385 gives band
        // 9 and a bottom at 435 gives -1, and neither is drawn; a bottom at 433 gives -0.6, which
        // truncates to 0 and is drawn.
        if ((int) ((430 - unit.getHeight() - unit.getY()) / 5) == i) {
          unit.draw(canvas, x, y, paint);
        }
      }

      // 敌方单位
      for (Iterator unitIte = enemyUnits.iterator(); unitIte.hasNext();) {
        // Within one band, player units are drawn before enemies, so enemies cover them where they
        // overlap.
        PlayerSprite enemy = (PlayerSprite) unitIte.next();
        if ((int) ((430 - enemy.getHeight() - enemy.getY()) / 5) == i) {
          enemy.draw(canvas, x, y, paint);
        }
      }
    }

    // Effects are drawn after all units, in the order waves, meteors, pellets, balls, so each
    // group covers the ones before it.
    for (Iterator iterator = bullets.iterator(); iterator.hasNext();) {
      ((Wave) iterator.next()).draw(canvas, x, y, paint);
    }

    for (Iterator iterator = meteors.iterator(); iterator.hasNext();) {
      ((Meteor) iterator.next()).draw(canvas, x, y, paint);
    }
    for (Iterator iterator = pellets.iterator(); iterator.hasNext();) {
      ((Pellet) iterator.next()).draw(canvas, x, y, paint);
    }

    for (Iterator iterator = balls.iterator(); iterator.hasNext();) {
      ((Ball) iterator.next()).draw(canvas, x, y, paint);
    }
    // Undoes the scale and clip set since the save at the start of the frame.
    canvas.restore();
  }

  @Override
  public final void resume() {
    // The surface resumes first, then every worker gets begin, and state goes back to 1 so the
    // pause button and back key work again.
    super.resume();

    // 激活各个线程
    frameThread.begin();
    moveThread.begin();
    waveThread.begin();
    powerRefillTimer.begin();
    timeThread.begin();
    cooldownThread.begin();
    ballPhysics.begin();
    lateUpdateThread.begin();
    summonThread.begin();

    layout.setState(1); // 恢复游戏状态标记为运行中
  }

  @Override
  public final void suspend() {

    // 暂停各个线程
    super.suspend();
    // State is left unchanged here; when the pause came from the back key, onKeyDown has already
    // set it to 2.
    frameThread.pauseLoop();
    moveThread.pauseLoop();
    waveThread.pauseLoop();
    powerRefillTimer.pauseLoop();
    timeThread.pauseLoop();
    cooldownThread.pauseLoop();
    ballPhysics.pauseLoop();
    lateUpdateThread.pauseLoop();
    summonThread.pauseLoop();
  }

  @Override
  public final void destroy() { // 停止所有画面刷新

    System.out.println("GameView -> onDestroy()");

    // 关闭所有线程
    super.destroy();
    frameThread.stopLoop();
    moveThread.stopLoop();
    waveThread.stopLoop();
    powerRefillTimer.stopLoop();
    timeThread.stopLoop();
    cooldownThread.stopLoop();
    ballPhysics.stopLoop();
    lateUpdateThread.stopLoop();
    summonThread.stopLoop();

    // 停止按钮升级线程
    for (Iterator layIte = layout.unitButtons.iterator(); layIte.hasNext();) {
      GamePUnitButton button = (GamePUnitButton) layIte.next();
      button.stopTicking();
    }

    for (Iterator iterator1 = layout.heroSkillButtons.iterator(); iterator1.hasNext();) {
      HeroSkillButton button = (HeroSkillButton) iterator1.next();
      button.stopTicking();
    }

    // RefreshRunnable reposts itself every 60 ms, so removing its pending callback is what stops
    // the overlay redraws.
    layout.uiHandler.removeCallbacks(layout.refreshTask);
  }

  public final float getScale() {
    return scale;
  }

  /**
   * These getters return the live lists rather than copies; GameLayout.onClick adds units through
   * getUnits directly.
   */
  public final CopyOnWriteArrayList<CombatUnit> getUnits() {
    return units;
  }

  public final CopyOnWriteArrayList<PlayerSprite> getEnemyUnits() {
    return enemyUnits;
  }

  public final CopyOnWriteArrayList<UnitSlot> getSlots() {
    return slots;
  }

  public final CopyOnWriteArrayList<Wave> getBullets() {
    return bullets;
  }

  public final CopyOnWriteArrayList<Meteor> getMeteors() {
    return meteors;
  }

  public final CopyOnWriteArrayList<Ball> getBalls() {
    return balls;
  }

  public final CopyOnWriteArrayList<Pellet> getPellets() {
    return pellets;
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event) {

    // Slots see the event first, and the first one returning true consumes it. Otherwise, on
    // ACTION_UP each slot whose hit area holds the point is selected and every other slot
    // deselected; the gesture detector then gets the event, and the surface only if the detector
    // declines.
    float x = event.getX();
    float y = event.getY();
    for (UnitSlot slot : slots) {
      if (slot.onTouch(event, (int) x, (int) y)) {
        return true;
      }
    }

    if (event.getAction() != MotionEvent.ACTION_DOWN) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        for (UnitSlot slot : slots) {
          if (slot.getHitArea().contains(x, y)) {
            slot.setSelected(true);
          } else {
            slot.setSelected(false);
          }
        }
      }
    }

    return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
  }

}
