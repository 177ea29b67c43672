/*
 * Click listener that closes the dialog it belongs to for any button pressed, holding a reference
 * to its WelcomeView.
 */
package com.dranorex.mushroom.ui;

import android.content.DialogInterface;

/**
 * 对话框关闭事件
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
  final WelcomeView parent;

  // 构造函
  DialogDismissListener(WelcomeView parent) {
    this.parent = parent;
  }

  // 对话框点击关闭事件
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
