/*
 * Stand-in for the SMS billing SDK (the SDK is not served by any registry and billing is not
 * rebuilt here). No order is ever paid: smsOrder answers ORDER_UNPAID, unless a test's own call
 * to setPaid(true) has made it answer ORDER_OK (1001, the code the game treats as success).
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public final class SMSPurchase
{
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1002;

	private static SMSPurchase instance;

	private boolean paid = false;

	public static synchronized SMSPurchase getInstance()
	{
		if (instance == null)
		{
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey)
	{
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener)
	{
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData)
	{
		listener.onBillingFinish(paid ? ORDER_OK : ORDER_UNPAID, new HashMap());
	}

	/** For tests only: nothing in the program calls it. */
	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	public static String getReason(int code)
	{
		switch (code)
		{
		case INIT_OK:
			return "stand-in ready, no billing service";
		case ORDER_OK:
			return "paid";
		case ORDER_UNPAID:
			return "not paid: no billing service";
		default:
			return "unknown code " + code;
		}
	}
}
