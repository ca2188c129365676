package com.galrovex.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.GetUserIdResponse;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.norradex.pharaohjump.premium.JumppackActivity;

import java.util.Map;

/**
 * A {@link BasePurchasingObserver} for the Amazon In App Purchasing SDK
 */
public class JumppackAmazonPurchaseObserver extends BasePurchasingObserver {

	static public final String LOGTAG = "JumppackAmazonPurchaseObserver";
	
	private static final String TAG = "Amazon-IAP";

	private static final String START_DATE = "startDate";
	private static final String OFFSET = "offset";

	private final JumppackActivity baseActivity;

	/**
	 * Constructor, stores reference to the base activity for use when
	 * a request needs to be made
	 * 
	 * @param activity	the {@link JumppackActivity} in which this observer is running	 
	 */
	public JumppackAmazonPurchaseObserver(JumppackActivity activity) {
		super(activity);
		baseActivity = activity;
	}

	@Override
	public void onSdkAvailable(boolean isSandboxMode) {
		Log.v(LOGTAG, "onSdkAvailable recieved: Response -" + isSandboxMode);
		PurchasingManager.initiateGetUserIdRequest();

		// billing is supported only when the SDK is not in sandbox mode
		baseActivity.mBillingSupported = !isSandboxMode;
	}

	@Override
	public void onGetUserIdResponse(GetUserIdResponse getUserIdResponse) {

		Log.v(LOGTAG, "onGetUserIdResponse recieved: Response -" + getUserIdResponse);
        Log.v(LOGTAG, "RequestId:" + getUserIdResponse.getRequestId());
        Log.v(LOGTAG, "IdRequestStatus:" + getUserIdResponse.getUserIdRequestStatus());

		new GetUserIdAsyncTask().execute(getUserIdResponse);
	}

	@Override
	public void onItemDataResponse(ItemDataResponse itemDataResponse) {
		Log.v(LOGTAG, "onItemDataResponse recieved");
        Log.v(LOGTAG, "ItemDataRequestStatus" + itemDataResponse.getItemDataRequestStatus());
        Log.v(LOGTAG, "ItemDataRequestId" + itemDataResponse.getRequestId());

		new ItemDataAsyncTask().execute(itemDataResponse);

	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		Log.v(LOGTAG, "onPurchaseResponse recieved");
		Log.v(LOGTAG, "PurchaseRequestStatus:" + purchaseResponse.getPurchaseRequestStatus());

		new PurchaseAsyncTask().execute(purchaseResponse);
	}

	/*
	 * AsyncTask, that handles the userData returned by the Amazon SDK.
	 * 
	 * Stores the user id in the activity and, if it is valid, initiates
	 * PurchasingManager.initiatePurchaseUpdatesRequest from the offset saved
	 * in the user's preferences.
	 */
	private class GetUserIdAsyncTask extends
			AsyncTask<GetUserIdResponse, Void, Boolean> {
		/*
		 * @param userData
		 * 
		 * @return true if the user has a valid ID
		 */
		@Override
		protected Boolean doInBackground(GetUserIdResponse... params) {

			final GetUserIdResponse getUserIdResponse = params[0];

			Boolean valid = false;

			if (getUserIdResponse.getUserIdRequestStatus() == GetUserIdResponse.GetUserIdRequestStatus.SUCCESSFUL) {
				final String userId = getUserIdResponse.getUserId();
				baseActivity.setCurrentUser(userId);
				baseActivity.mBillingSupported = true;
				valid = true;
			} else {
				Log.v(LOGTAG, "onGetUserIdResponse: Unable to get user ID.");
				baseActivity.mBillingSupported = false;
			}

			return valid;
		}

		/*
		 * Initiates the PurchasingManager based on the userData
		 */
		@Override
		protected void onPostExecute(Boolean valid) {
			super.onPostExecute(valid);
			if (valid) {
				final SharedPreferences prefs = baseActivity
						.getApplicationContext().getSharedPreferences(
								baseActivity.getCurrentUser(),
								Context.MODE_PRIVATE);
				final Offset offset = Offset.fromString(prefs.getString(OFFSET,
						Offset.BEGINNING.toString()));

				PurchasingManager.initiatePurchaseUpdatesRequest(offset);
			}

		}
	}

	private class ItemDataAsyncTask extends
			AsyncTask<ItemDataResponse, Void, Void> {

		protected Void doInBackground(ItemDataResponse... params) {

			final ItemDataResponse itemDataResponse = params[0];

			switch (itemDataResponse.getItemDataRequestStatus()) {
			case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
				// Skus that can not be purchased are returned; after logging
				// them, the available items are logged as well
				for (final String s : itemDataResponse.getUnavailableSkus()) {
					Log.v(TAG, "Unavailable SKU:" + s);
				}
				baseActivity.puchaseReceived(false, null); 
			case SUCCESSFUL:
				final Map<String, Item> items = itemDataResponse.getItemData();

				for (final String key : items.keySet()) {
					final Item i = items.get(key);
					Log.v(TAG, String.format(
									"Item: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
									i.getTitle(), i.getItemType(),
									i.getSku(), i.getPrice(),
									i.getDescription()));
				}
				break;
			case FAILED:
				baseActivity.puchaseReceived(false, null); 
				break;
			}
			return null;
		}
	}

	private class PurchaseAsyncTask extends AsyncTask<PurchaseResponse, Void, Boolean> {

		protected Boolean doInBackground(PurchaseResponse... params) {

			final PurchaseResponse purchaseResponse = params[0];

			switch (purchaseResponse.getPurchaseRequestStatus()) {
			case SUCCESSFUL:
				final Receipt receipt = purchaseResponse.getReceipt();
				if (receipt.getItemType() == Item.ItemType.CONSUMABLE) {
					// store the purchase
					baseActivity.puchaseReceived(true, receipt.getSku());

				} else {
					printReceipt(purchaseResponse.getReceipt());
					return true;
				}

				break;
			case FAILED:
				baseActivity.puchaseReceived(false, null); 
				return false;
			case INVALID_SKU:
				baseActivity.puchaseReceived(false, null); 
				return false;
			default:
				break;
			}

			return false;
		}

		protected void onPostExecute(Boolean valid) {
			super.onPostExecute(valid);
			valid.booleanValue();
		}
	}

	private void printReceipt(Receipt receipt) {
		Log.v(LOGTAG, String.format("Receipt: ItemType: %s Sku: %s SubscriptionPeriod: %s",
		receipt.getItemType(), receipt.getSku(), receipt.getSubscriptionPeriod()));
	}
	
}
