// Stand-in for the Amazon In-App Purchasing SDK v1 (a billing service, not served by any registry).
// There is no store here: no user is signed in and every purchase fails.
package com.amazon.inapp.purchasing;

public class PurchasingManager {
	private static BasePurchasingObserver observer;
	private static int requests;

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	private static String nextRequestId() {
		return "request-" + (++requests);
	}

	public static String initiateGetUserIdRequest() {
		String id = nextRequestId();
		if (observer != null)
			observer.onGetUserIdResponse(new GetUserIdResponse(id, GetUserIdResponse.GetUserIdRequestStatus.FAILED, null));
		return id;
	}

	public static String initiatePurchaseUpdatesRequest(Offset offset) {
		return nextRequestId();
	}

	public static String initiatePurchaseRequest(String sku) {
		String id = nextRequestId();
		if (observer != null)
			observer.onPurchaseResponse(new PurchaseResponse(id, PurchaseResponse.PurchaseRequestStatus.FAILED, null));
		return id;
	}
}
