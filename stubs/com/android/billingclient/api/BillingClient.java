// Stand-in for Google Play Billing (com.android.billingclient.api), which no package registry
// serves. It connects, but there is no store here: the user owns no purchases, the store offers
// no products, a purchase flow cannot start and nothing can be acknowledged. So the app always
// stays unpaid. Answers arrive on the main thread, as from the real service.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient {
    public static final int SERVICE_DISCONNECTED = -1, OK = 0, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient() {}

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        public Builder setKey(String key) { return this; }

        public Builder enablePendingPurchases() { pendingPurchases = true; return this; }

        public Builder enablePendingPurchases(PendingPurchasesParams params) { pendingPurchases = params.oneTimeProducts; return this; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient();
        }
    }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener listener) {
        // The client counts as ready at once, before the posted setup callback runs, whereas Play
        // Billing becomes ready only after it has bound to the Play Store service.
        // onBillingServiceDisconnected is never called here.
        ready = true;
        handler.post(() -> listener.onBillingSetupFinished(new BillingResult(OK, "")));
    }

    public void endConnection() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    private BillingResult notReady() { return new BillingResult(SERVICE_DISCONNECTED, "Billing client is not connected"); }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = ready ? new BillingResult(OK, "") : notReady();
        handler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = ready ? new BillingResult(OK, "") : notReady();
        handler.post(() -> listener.onProductDetailsResponse(result, new ProductDetailsResult(new ArrayList<>())));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return notReady();
        // No purchase screen opens and PurchasesUpdatedListener is never called. Only the first
        // product's id reaches the message, and the offer token is ignored.
        return new BillingResult(ITEM_UNAVAILABLE, "No store offers " + params.productDetailsParamsList.get(0).productDetails.getProductId());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = ready ? new BillingResult(ITEM_NOT_OWNED, "No purchase with token " + params.purchaseToken) : notReady();
        handler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }
}
