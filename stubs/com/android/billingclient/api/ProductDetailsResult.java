// Stand-in for Google Play Billing (com.android.billingclient.api), which no package registry
// serves. The products a query found.
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetailsResult {
    private final List<ProductDetails> productDetailsList;

    ProductDetailsResult(List<ProductDetails> productDetailsList) { this.productDetailsList = productDetailsList; }

    public List<ProductDetails> getProductDetailsList() { return productDetailsList; }
}
