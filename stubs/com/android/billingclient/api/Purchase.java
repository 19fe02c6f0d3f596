// Stand-in for the billing library's purchase, which is not served.
package com.android.billingclient.api;

public class Purchase {

    public static final int PURCHASED = 1;

    public final String productId;
    public final int purchaseState;
    public boolean acknowledged;

    public Purchase(String productId, int purchaseState, boolean acknowledged) {
        this.productId = productId;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }
}
