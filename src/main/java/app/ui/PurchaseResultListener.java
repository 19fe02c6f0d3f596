/*
 * Handles a purchases query result. On an OK response, each returned purchase is passed in order
 * to the helper's handlePurchase(). On any other response, the code is logged and the helper's
 * callback receives onBillingError().
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

/**
 * Receives the result of a purchases query and passes each purchase on for processing.
 */
public final class PurchaseResultListener implements PurchasesResponseListener {

    public final BillingHelper controller;

    public PurchaseResultListener(BillingHelper controller) {
        this.controller = controller;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Only OK counts as success; with any other code, the purchases list is never read.
        if (billingResult.getResponseCode() == BillingClient.OK) {
            Iterator<Purchase> it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = it.next();
                controller.handlePurchase(purchase);
            }
        } else {
            Log.e("BILLING_LIBRARY_FAILED", "verifyPreviousPurchased-queryPurchases(ResponseCode):" + billingResult.getResponseCode());
            controller.callback.onBillingError();
        }
    }
}
