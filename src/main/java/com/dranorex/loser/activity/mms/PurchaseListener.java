/*
 * Receives the SMS purchase SDK's callbacks. A billing result grants the stored reward on success
 * and dismisses the progress dialog either way. An init result is passed as text to SdkInitHandler
 * to be toasted.
 */
package com.dranorex.loser.activity.mms;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public final class PurchaseListener implements OnSMSPurchaseListener
{
    private LoserTDActivity activity;
    private SdkInitHandler handler;
    private final String tag = "IAPListener";

    public PurchaseListener(Context context, SdkInitHandler handler)
    {
        super();
        // The context must be a LoserTDActivity, or this cast throws.
        this.activity = (LoserTDActivity) context;
        this.handler = handler;
    }

    @Override
    public final void onBillingFinish(int code, HashMap arg1)
    {
        Log.d("IAPListener", "billing finish, status code = " + code);
        String result = " ";
        handler.obtainMessage(10001);
        // 1001 marks a successful order
        if (code == 1001)
        {
        	activity.grantReward();
            result = "订购结果：订购成功";
        } else
        {
            result = "订购结果："
                    + SMSPurchase.getReason(code);
        }
        // Runs on success and failure alike; the result text is only printed to standard output.
        activity.dismissProgress();
        System.out.println(result);
    }

    @Override
    public final void onInitFinish(int code)
    {
        Log.d("IAPListener", "Init finish, status code = " + code);
        String result = "初始化结果：" + SMSPurchase.getReason(code);
        // Message 10000 carries the reason text in obj, and SdkInitHandler shows it.
        Message msg = handler.obtainMessage(10000);
        msg.obj = result;
        msg.sendToTarget();
    }
}
