// Stand-in for Google Play Billing (com.android.billingclient.api), which no package registry
// serves. Gets the products a query found.
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, ProductDetailsResult productDetailsResult);
}
