// Stand-in for Google Play Billing (com.android.billingclient.api), which no package registry
// serves. Gets the answer to acknowledging a purchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
