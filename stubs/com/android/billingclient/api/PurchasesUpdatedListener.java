// Stand-in for Google Play Billing (com.android.billingclient.api), which no package registry
// serves. Gets the purchases that a purchase flow produced.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
