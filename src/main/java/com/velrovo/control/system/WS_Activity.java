/*
 * A full-screen base activity that holds the display size in static fields for the rest of the
 * program. It also holds a SoundManager and the music and effect switches that SoundManager
 * consults. It tracks the current content view: setContentView records it, the back key goes to it
 * while it is shown, and when it is a DrawSurface, onPause stops its rendering and onResume
 * restarts its drawing thread.
 */
package com.velrovo.control.system;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velrovo.control.a.FrameDelays;
import com.velrovo.control.a.ScaleMatrix;
import com.velrovo.control.a.SoundManager;

public class WS_Activity extends Activity {

    /** 放大矩阵 */
    public static ScaleMatrix viewMatrix;

    /** 叠加矩阵 */
    public static ScaleMatrix overlayMatrix;

    public static DisplayMetrics displayMetrics;
    public static int screenWidth, screenHeight;
    public static int designWidth, designHeight;

    public static int portraitMode = 0;
    public static int landscapeMode = 1;
    /**
     * The orientation starts as the portrait constant.
     */
    public static int orientation = portraitMode;
    public static float scaleX = 0.0f;
    public static float scaleY = 0.0f;
    public static float uniformScale = 0.0f;
    public static float screenRatio = 1.0f;

    /* 声音管理类 */
    protected SoundManager soundManager;
    
    /* 音乐播放开关 */
    boolean playerEnabled = true;

    /* 音效开关 */
    boolean effectsEnabled = true;

    /** 屏幕宽度
     * @return			int
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /** 屏幕高度
     * @return			int
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /** 设计宽度
     * @return			int
     */
    public static int getDesignWidth() {
        return designWidth;
    }

    /** 设计高度
     * @return			int
     */
    public static int getDesignHeight() {
        return designHeight;
    }

    public final void setPlayerEnabled(boolean b) {
        playerEnabled = b;
    }

    public final void setEffectsEnabled(boolean b) {
        effectsEnabled = b;
    }

    public final boolean isPlayerEnabled() {
        return playerEnabled;
    }

    public final SoundManager getSoundManager() {
        return soundManager;
    }

    public final boolean isEffectsEnabled() {
        return effectsEnabled;
    }

    protected View currentView = null;

    public final View getCurrentView() {
        return currentView;
    }

    /** 初始化屏幕,主要设置屏幕分辨率
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title removal must be requested before any content view is set, so it comes right after
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The pixel size of the default display is stored here and copied into FrameDelays, for
        // code that reads the screen size statically.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        FrameDelays.screenWidth = screenWidth;
        FrameDelays.screenHeight = screenHeight;

        // The SoundManager is only constructed here. Its init must still run before sounds are
        // loaded or played.
        soundManager = new SoundManager(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key goes to the current view only while it is shown, and the view's onKeyDown
        // result is returned as the activity's answer. Other keys, or a hidden view, fall through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentView != null
                && currentView.isShown()) {

            boolean handled = currentView.onKeyDown(keyCode, event);
            return handled;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** 暂停时停止绘制
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Only a shown DrawSurface is stopped, and only its rendering. Its thread keeps running
        // and idles until startThread sets visible again.
        if (currentView != null && currentView.isShown()
                && currentView instanceof DrawSurface) {
            ((DrawSurface) currentView).stopRendering();
        }
    }

    /** 恢复时启动绘制线程
     */
    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("onResume");
        // Unlike onPause, this has no isShown check, and startThread does nothing once the surface
        // has been destroyed.
        if (currentView != null && currentView instanceof DrawSurface) {
            ((DrawSurface) currentView).startThread();
        }
    }

    /** 设置内容视图并记录为当前视图
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Every view set as content becomes the current view, so back keys and pause/resume follow
        // the last one set.
        setCurrentView(view);
    }

    /** 记录当前视图
     * @param view
     */
    public void setCurrentView(View view) {
        currentView = view;
    }

}
