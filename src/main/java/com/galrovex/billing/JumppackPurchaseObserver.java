/*
 * Passes billing service callbacks on to the JumppackActivity. Support for in-app billing goes
 * into its mBillingSupported flag, and purchase outcomes go to its puchaseReceived method as a
 * success flag plus an item id. A RESULT_OK request response only logs, so in this class success
 * reaches the activity only through onPurchaseStateChange. Restore and subscription callbacks only
 * log or do nothing.
 */
package com.galrovex.billing;

import android.os.Handler;
import android.util.Log;

import com.norradex.pharaohjump.premium.JumppackActivity;

public class JumppackPurchaseObserver extends PurchaseObserver {
	
	static public final String LOGTAG = "JumppackPurchaseObserver";
	
    public JumppackActivity baseActivity = null;
    
	/**
	 * The parent goes to the superclass and is also kept as a JumppackActivity, because every
	 * callback below writes to it.
	 */
	public JumppackPurchaseObserver(JumppackActivity parent, Handler handler) {
		super(parent, handler);
		baseActivity = (JumppackActivity)parent;
		}
	
	@Override
    public void onBillingSupported(boolean supported, String type) {
        Log.i(LOGTAG, "supported: " + supported);
        // A null type counts as "inapp". Any type other than "inapp" or "subs" leaves the flag at
        // whatever value it had before.
        if (type == null || type.equals("inapp")) {
            if (supported) {                
            	baseActivity.mBillingSupported = true;
            } else {
                baseActivity.mBillingSupported = false;
            }
        } else if (type.equals("subs")) {
            // subscriptions are not handled
        } 
    }

	@Override
    public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) 
	{
        Log.i(LOGTAG, "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);

        if (developerPayload == null) {
            Log.v(LOGTAG, " itemId" + itemId + " purchaseState" + purchaseState.toString());
        	} 
        else {
            Log.v(LOGTAG, " itemId" + itemId + " purchaseState" + purchaseState.toString() + " developerPayload" + developerPayload);
        	}
        
        // any state other than PURCHASED is reported as a failed purchase
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
            // Both branches pass the item id, so even a non-PURCHASED state tells the activity
            // which item failed. The request-level failures below pass null instead.
            baseActivity.puchaseReceived(true, itemId);
        } else {
            baseActivity.puchaseReceived(false, itemId);
        }
    }
	
	@Override
    public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
        Log.d(LOGTAG, request.mProductId + ": " + responseCode);
        // RESULT_OK only means the request was accepted. Nothing is reported to the activity at
        // this point.
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
            Log.i(LOGTAG, "purchase was successfully sent to server");
            Log.v(LOGTAG, " request.mProductId" + request.mProductId + " sending purchase request");
        } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
            Log.i(LOGTAG, "user canceled purchase");
            Log.v(LOGTAG, " request.mProductId" + request.mProductId + " dismissed purchase dialog");
            // A cancel is reported exactly like any other failure: false with a null item id.
            baseActivity.puchaseReceived(false, null);
        } else {
            Log.i(LOGTAG, "purchase failed");
            Log.v(LOGTAG, " request.mProductId" + request.mProductId + " request purchase returned " + responseCode);
            baseActivity.puchaseReceived(false, null);
        }
    }
	
	@Override
    public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
        // The restore result is only logged. No flag or purchase state changes.
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
            Log.d(LOGTAG, "completed RestoreTransactions request");
        } else {
            Log.d(LOGTAG, "RestoreTransactions error: " + responseCode);
        }
    }
}
