/*
 * Selects how a Sprite looks while pressed: enlarged, drawn from a separate image, or brightened.
 */
package com.velrovo.control.a;

public enum SpriteStyle {
    
	/** 精灵大图标变化样式 */
    SCALE_STYLE,
    
    /** 精灵图标替换样式 */
    CHANGE_STYLE,
    
    /** 精灵颜色变化样式 */
    COLOR_STYLE;
}
