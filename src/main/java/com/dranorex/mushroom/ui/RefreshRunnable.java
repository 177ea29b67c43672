/*
 * Redraws both overlay views, then reposts itself on uiHandler 60 ms later until its callbacks are
 * removed.
 */
package com.dranorex.mushroom.ui;

final class RefreshRunnable implements Runnable {
  final GameLayout parent;

  RefreshRunnable(GameLayout layout) {
    this.parent = layout;
  }

  @Override
  public final void run() {
    parent.miniMapView.invalidate();
    parent.selBoxView.invalidate();
    parent.uiHandler.postDelayed(parent.refreshTask, 60L);
  }
}
