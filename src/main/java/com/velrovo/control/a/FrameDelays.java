/*
 * Holds the per-frame sleep time and the screen size as static values, and converts dip to pixels.
 */
package com.velrovo.control.a;

import android.content.Context;

/** 帧延时与屏幕尺寸 */
public final class FrameDelays {

    /** 每帧睡眠时间 (毫秒) */
    public static int defaultDelay = 1000 / 60;

    /** 屏幕像素尺寸, WS_Activity.onCreate 时设置 */
    public static int screenWidth, screenHeight;

    /** dip 转像素 */
    public static int dipToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
