/*
 * A full-screen, title-less AlertDialog whose content is a FrameLayout sized to the display and
 * placed at 0,0 inside an AbsoluteLayout. The layouts are built in the constructor and attached
 * only in onCreate, so callers can use addContent before the dialog is shown. The context must be
 * an Activity, because the display size is read through its window manager.
 */
package com.velrovo.control.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.dranorex.loser.activity.mms.R;

public class LayoutDialog extends AlertDialog {
    private AbsoluteLayout root = null;
    private FrameLayout content = null;

    /** 使用默认样式的全屏对话框
     *  @param context
     */
    public LayoutDialog(Context context) {
        super(context);
        buildLayout(context);
    }

    /** 使用透明样式的全屏对话框
     * @param context
     * @param theme 未使用，固定使用 transparentDialog 样式
     */
    public LayoutDialog(Context context, byte theme) {
        // The theme byte is ignored. This constructor always uses the transparent dialog style.
        super(context, R.style.transparentDialog);
        buildLayout(context);
    }

    /** 初始化目标布局
     * @param context
     */
    private void buildLayout(Context context) {
        // The no-title feature must be requested before content is set, and that holds here
        // because setContentView runs later, in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The display size is read once, at construction, so the frame keeps that size afterwards.
        DisplayMetrics m = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(m);

        root = new AbsoluteLayout(context);

        content = new FrameLayout(context);
        // The frame takes the display's full pixel size at position 0,0. For example, on a
        // 1080x1920 display it is 1080 by 1920.
        content.setLayoutParams(new AbsoluteLayout.LayoutParams(m.widthPixels, m.heightPixels,
                0, 0));
        root.addView(content);
    }

    /** 添加内容
     * @param view
     */
    public final void addContent(View view) {
        // Views stack inside the FrameLayout in the order they are added, each later one drawn
        // above the earlier ones.
        content.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root built in the constructor becomes the dialog's content only at this point.
        setContentView(root);
    }

}
