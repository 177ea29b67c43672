/*
 * Empty marker type; any non-null OverlayPopup.listener stops the back key from closing that
 * popup.
 */
package com.dranorex.mushroom.ui;

public interface BackKeyListener {
}
