// Stand-in for the billing library's result, which is not served: the response code is 0 OK,
// 1 cancelled by the user, other values errors.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
