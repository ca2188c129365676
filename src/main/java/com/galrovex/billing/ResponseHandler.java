package com.galrovex.billing;

/**
 * Hands the billing responses to the one registered observer; with none registered they are
 * dropped.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer)
			sPurchaseObserver = null;
	}

	public static synchronized void checkBillingSupportedResponse(boolean supported, String type) {
		if (sPurchaseObserver != null)
			sPurchaseObserver.onBillingSupported(supported, type);
	}
}
