/*
 * Holds screen sizes read from TDActivity, plus scaleValue, which multiplies a design-space value
 * by the current uniform scale, so 80 becomes 120 at scale 1.5. The final sizes and baseSize are
 * captured once, when the class loads. The class must therefore first be used after initScaling
 * has run, or those values stay zero.
 */
package com.dranorex.control;

import java.util.ArrayList;

/**
 * 此类定义了一些常量.
 * 并用于控制游戏的屏幕适配.
 */
public final class ScreenUtil
{
	public static int frameRate = 60;

	/**
	 * 物理分辨率宽度.
	 */
	public static final int physicalWidth = TDActivity.getScreenWidth();

	/**
	 * 物理分辨率高度.
	 */
	public static final int physicalHeight = TDActivity.getScreenHeight();

	/**
	 * 目标分辨率宽度.
	 */
	public static final int designWidth = TDActivity.getDesignWidth();

	/**
	 * 目标分辨率高度.
	 */
	public static final int designHeight = TDActivity.getDesignHeight();

	public static float baseSize = TDActivity.getUniformScale() * 80;

	/**
	 * 对指定的数值进行缩放.
	 * 
	 * @param value 要缩放的数值
	 * @return 缩放后的数值
	 */
	public static float scaleValue(float value)
	{
		return TDActivity.getUniformScale() * value;
	}

	public static int counter = 0;

	public static int state = 0;

	private static ArrayList objects = new ArrayList();
}
