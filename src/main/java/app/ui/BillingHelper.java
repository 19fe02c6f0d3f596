/*
 * Drives the purchase of one product id that removes ads. The client is built with this helper as
 * its update listener, so purchase-flow answers arrive in onPurchasesUpdated and pass through
 * handlePurchase, which acknowledges a new purchase and reports it through onCleared.
 * startConnection queries purchases only once the connection is up, and hands the result to a
 * PurchaseResultListener that holds this helper.
 */
package app.ui;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Buys and restores the remove-ads item; BillingCallback hears when it is owned.
 */
public final class BillingHelper implements PurchasesUpdatedListener {

    public final Activity activity;
    public final BillingCallback callback;
    public final String productId;
    public final BillingClient client;

    public BillingHelper(Activity activity, BillingCallback callback, String productId) {
        this.activity = activity;
        this.callback = callback;
        this.productId = productId;
        this.client = new BillingClient(activity, this);
    }

    public void startConnection() {
        client.startConnection(() -> client.queryPurchases(new PurchaseResultListener(this)));
    }

    public void handlePurchase(Purchase purchase) {
        // Purchases in any other state, or for any other product id, are ignored; BillingTest owns
        // an unrelated item and the ads stay on.
        if (purchase.purchaseState == Purchase.PURCHASED && productId.equals(purchase.productId)) {
            if (!purchase.acknowledged) {
                client.acknowledgePurchase(purchase);
            }
            // Runs for every matching purchase, acknowledged or not, so an item owned from before
            // clears ads again on each check.
            callback.onCleared();
        }
    }

    public void purchase() {
        client.launchPurchaseFlow(activity, productId);
    }

    public void destroy() {
        client.endConnection();
    }

    /**
     * The purchase flow's answer: only a purchase is handled, a cancel changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }
}
