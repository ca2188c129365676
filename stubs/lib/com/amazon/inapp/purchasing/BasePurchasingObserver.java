// Stand-in for the Amazon In-App Purchasing SDK v1 (a billing service, not served by any registry):
// the observer that PurchasingManager hands its responses to.
package com.amazon.inapp.purchasing;

import android.content.Context;

public class BasePurchasingObserver {
	protected final Context context;

	public BasePurchasingObserver(Context context) {
		this.context = context;
	}

	public void onSdkAvailable(boolean isSandboxMode) {
	}

	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {
	}

	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}
}
