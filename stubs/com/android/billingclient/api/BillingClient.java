// Stand-in for the billing library's client, which is not served. It answers unpaid: it
// connects, owns nothing and ends every purchase flow as cancelled by the user. Only a test
// may fill ownedPurchases or set queryResponseCode.
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public static final List<Purchase> ownedPurchases = new ArrayList<>();
    public static int queryResponseCode = OK;

    public final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClient(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(Runnable onReady) {
        onReady.run();
    }

    public void queryPurchases(PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(queryResponseCode), new ArrayList<>(ownedPurchases));
    }

    public void launchPurchaseFlow(Activity activity, String productId) {
        purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null);
    }

    public void acknowledgePurchase(Purchase purchase) {
        purchase.acknowledged = true;
    }

    public void endConnection() {
    }
}
