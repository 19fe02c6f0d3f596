package app.ui;

/**
 * Callback interface from billing code.
 */
public interface BillingCallback {
    void onCleared();
    /**
     * Called by PurchaseResultListener when the purchases query returns a nonzero code.
     */
    void onBillingError();
}
