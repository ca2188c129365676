// Stand-in for the anjlab android-inapp-billing-v3 BillingProcessor (a billing service; the
// served versions lack purchase(String)). There is no store here: every purchase fails and the
// handler's onBillingError is told.
package com.anjlab.android.iab.v3;

import android.content.Context;
import android.content.Intent;

public class BillingProcessor {
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	public interface IBillingHandler {
		void onProductPurchased(String productId, TransactionDetails details);

		void onPurchaseHistoryRestored();

		void onBillingError(int errorCode, Throwable error);

		void onBillingInitialized();
	}

	protected final Context context;
	protected final IBillingHandler eventHandler;

	public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
		this.context = context;
		this.eventHandler = handler;
	}

	public boolean purchase(String productId) {
		eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
		return false;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
