/*
 * Base for a billing listener that keeps the activity and Handler it was built with. Subclasses
 * implement four callbacks: the billing support answer, purchase state changes, purchase request
 * responses and restore responses.
 */
package com.galrovex.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the market's billing responses through ResponseHandler while registered there.
 */
public abstract class PurchaseObserver {
	protected final Activity mActivity;
	protected final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mActivity = activity;
		mHandler = handler;
	}

	/**
	 * Reached through ResponseHandler.checkBillingSupportedResponse, which
	 * BillingService.checkBillingSupported calls with its answer.
	 */
	public abstract void onBillingSupported(boolean supported, String type);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity,
			long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}
