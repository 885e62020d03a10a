// Stand-in for Google Play Billing (com.android.billingclient.api), which no package registry
// serves. Gets the purchases the user owns.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
