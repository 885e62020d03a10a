/*
 * Callback that receives a billing result object together with the product details result.
 */
package unnamed;

public interface PurchaseResultListener {
    void onResult(
            com.android.billingclient.api.a result,
            ProductDetailsResult productDetails
    );
}
