/*
 * Holds the app icon's drawable resource id, used by the exit dialog.
 */
package com.velrevo.activity;

public final class IconIds
{
	public static final int drawableId = R.drawable.icon;
}
