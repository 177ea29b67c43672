/*
 * Stand-in for the SMS billing SDK's listener (the SDK is not served by any registry and billing
 * is not rebuilt here). It carries the two results the game listens for.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener
{
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
