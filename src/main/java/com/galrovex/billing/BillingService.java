package com.galrovex.billing;

import android.content.Context;
import android.content.Intent;

/**
 * The link to the market's billing service on the device.
 */
public class BillingService {
	static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.MarketBillingService.BIND";

	private Context mContext;

	/** A purchase request for one product. */
	public static class RequestPurchase {
		public final String mProductId;

		public RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	/** A request to restore the user's earlier transactions. */
	public static class RestoreTransactions {
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Billing is supported when the device has the market's billing service; the answer also
	 * goes to the registered observer.
	 */
	public boolean checkBillingSupported(String type) {
		Intent intent = new Intent(MARKET_BILLING_SERVICE_ACTION);
		boolean supported = mContext.getPackageManager().resolveService(intent, 0) != null;
		ResponseHandler.checkBillingSupportedResponse(supported, type);
		return supported;
	}
}
