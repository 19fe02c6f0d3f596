// Stand-in for the billing library's client, which is not served. It answers unpaid: it
// connects, owns nothing and ends every purchase flow as cancelled by the user. Only a test
// may fill ownedPurchases or set queryResponseCode.
package com.android.billingclient.api;

import android.app.Activity;

import c.c.a.a.g_2;
import c.c.a.a.h_2;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    public static final List<Purchase> ownedPurchases = new ArrayList<>();
    public static int queryResponseCode = OK;

    public final h_2 purchasesUpdatedListener;

    public BillingClient(Activity activity, h_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void startConnection(Runnable onReady) {
        onReady.run();
    }

    public void queryPurchases(h_2 listener) {
        listener.a(new g_2(queryResponseCode), new ArrayList<>(ownedPurchases));
    }

    public void launchPurchaseFlow(Activity activity, String productId) {
        purchasesUpdatedListener.a(new g_2(USER_CANCELED), null);
    }

    public void acknowledgePurchase(Purchase purchase) {
        purchase.acknowledged = true;
    }

    public void endConnection() {
    }
}
