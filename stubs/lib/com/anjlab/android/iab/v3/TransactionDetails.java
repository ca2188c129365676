// Stand-in for the anjlab android-inapp-billing-v3 TransactionDetails: the product of a purchase.
package com.anjlab.android.iab.v3;

public class TransactionDetails {
	public final String productId;

	public TransactionDetails(String productId) {
		this.productId = productId;
	}
}
