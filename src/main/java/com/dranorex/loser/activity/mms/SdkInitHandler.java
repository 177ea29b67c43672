/*
 * Shows the SDK's initialisation result: message 10000 carries the result text, which is toasted
 * before the progress dialog is dismissed, and other message codes are ignored.
 */
package com.dranorex.loser.activity.mms;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class SdkInitHandler extends Handler
{
    private LoserTDActivity activity;

    public SdkInitHandler(Activity activity)
    {
        super();
        // The activity passed in must be a LoserTDActivity, or the cast throws.
        this.activity = (LoserTDActivity)activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch ( msg.what )
        {
            case 10000:
                String result1 = (String)msg.obj;
                Toast.makeText(this.activity, "初始化：" + result1, Toast.LENGTH_LONG)
                        .show();
                activity.dismissProgress();
                break;
        }
    }
}
