/*
 * Drives the billing client for one ad-free subscription. Callers queue a refresh or a purchase by
 * setting a flag and calling connect(), which starts at most one connection.
 * processPendingRequests then runs the queued work once setup succeeds. Every billing callback is
 * re-posted to the UI thread through runIfAlive, so callbacks update the flags there and do
 * nothing after dispose() or once the activity is finishing or destroyed. A verified purchase of
 * either known product stores an ad-free preference, sets SettingsHolder.adsRemoved, notifies the
 * listener and is acknowledged once per token.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.OblaRen.OneTouch.R;
import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Holds the tokens whose acknowledge call is still in flight. When add() returns false, a
     * second request for the same token is not sent before the first one answers.
     */
    private final Set<String> pendingAcknowledgements = new HashSet<>();
    private final BillingClient billingClient;
    private final Activity activity;
    private final PremiumStatusListener listener;
    /**
     * connecting stops a second startConnection while one is under way. refreshPending and
     * subsPending keep requests made before setup finished. purchasePending is true from the
     * product query until the flow resolves, and while it is set new subscription requests are
     * ignored.
     */
    private boolean connecting, setupFinished, refreshPending, subsPending, purchasePending;
    private boolean disposed;

    public BillingManager(Activity activity, PremiumStatusListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.billingClient = BillingClient.newBuilder(activity)
                .setKey(BillingConfig.getInstance().getConfig().getKey())
                .enablePendingPurchases()
                .setListener(this).build();
    }

    /**
     * Billing callbacks may arrive off the UI thread and after the screen has gone, so liveness is
     * checked again on the UI thread right before the work runs.
     */
    private void runIfAlive(final Runnable runnable) {
        activity.runOnUiThread(() -> {
            if (disposed || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            runnable.run();
        });
    }

    private void processPendingRequests() {
        // Refresh asks for both product types, because either of the two known products may be the
        // one that was bought.
        if (refreshPending) {
            refreshPending = false;
            queryPurchases("subs");
            queryPurchases("inapp");
        }
        if (subsPending) {
            // The queued subscription request becomes purchasePending before the query starts, so
            // repeated taps are ignored until the flow ends.
            subsPending = false;
            purchasePending = true;
            queryAdFreeProduct();
        }
    }

    private void showMessage(int id) {
        Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();
    }

    /** Checks the purchase data against its signature with the app's public key. */
    private boolean isSignatureValid(Purchase purchase) {
        try {
            // A verification that throws IOException or IllegalArgumentException counts as
            // invalid, so the purchase is not granted.
            return SignatureVerifier.verify("YOUR_BASE64_ENCODED_PUBLIC_KEY", purchase.getOriginalJson(), purchase.getSignature());
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> purchases) {
        runIfAlive(() -> {
            // Cleared for every outcome, so after any result a new subscription request is
            // accepted again.
            purchasePending = false;
            final int responseCode = billingResult.getResponseCode();
            switch (responseCode) {
                case 0: // OK
                    // assumePurchased is true here, so pending and failed-verification purchases
                    // show a message to the user.
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase, true);
                        }
                    }
                    break;
                // Code 7 means the item is already owned. A refresh re-reads purchases and grants
                // the status from them instead of showing an error.
                case 7: // item already owned
                    requestRefresh();
                    break;
                case 1: // user canceled
                    showMessage(R.string.purchase_cancelled);
                    break;
                default:
                    logError("Purchase flow", billingResult);
                    showMessage(R.string.purchase_failed);
            }
        });
    }

    public void dispose() {
        // Set before the connection ends, so callbacks already posted through runIfAlive see it
        // and return without running.
        disposed = true;
        billingClient.endConnection();
    }

    private void connect() {
        if (disposed) {
            return;
        }
        // After a successful setup the connection is reused and queued work runs at once. After a
        // failed setup, setupFinished stays false, so the next request tries to connect again.
        if (setupFinished) {
            processPendingRequests();
            return;
        }
        if (!connecting) {
            connecting = true;
            billingClient.startConnection(new SetupListener(this));
        }
    }

    private void handlePurchase(Purchase purchase, boolean assumePurchased) {
        final List<String> products = purchase.getProducts();
        // Purchases of any product other than the two known IDs are ignored, with no message.
        if (!products.contains("adsfree_012") && !products.contains("adfree_001")) {
            // Unknown product?
            return;
        }
        // Only a PURCHASED purchase with a valid signature unlocks ad-free. A PENDING purchase
        // only shows a message, and only from the live flow.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!isSignatureValid(purchase)) {
                Log.w("SpeedDialBilling", "Purchase signature verification failed");
                // Messages appear only for purchases from the live flow, not for ones found during
                // a background refresh.
                if (assumePurchased) {
                    showMessage(R.string.purchase_verification_failed);
                }
                return;
            }
            // Mode 0 is Context.MODE_PRIVATE. apply() writes the preference asynchronously.
            activity.getSharedPreferences("pref", 0).edit()
                    .putString("GET_ADSFREE", "ON")
                    .apply();
            SettingsHolder.adsRemoved = true;
            listener.onPremiumGranted();
            final var purchaseToken = purchase.getPurchaseToken();
            // Only unacknowledged purchases are acknowledged, and only once per token while a call
            // is outstanding. The token is removed when the answer arrives, so a failed
            // acknowledgement can be sent again on a later refresh.
            if (!purchase.isAcknowledged() && pendingAcknowledgements.add(purchaseToken)) {
                billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchaseToken)
                                .build(),
                        billingResult -> runIfAlive(() -> {
                            pendingAcknowledgements.remove(purchaseToken);
                            if (billingResult.getResponseCode() != 0) {
                                logError("Purchase acknowledgement", billingResult);
                            }
                        }));
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            if (assumePurchased) {
                showMessage(R.string.purchase_pending);
            }
        }
    }

    private void onProductDetailsResponse(
            final BillingResult billingResult,
            final ProductDetailsResult productDetailsResult) {
        // A failed product query is routed through onPurchasesUpdated, which clears
        // purchasePending and picks the message by response code, exactly as for a failed flow.
        if (billingResult.getResponseCode() != 0) {
            onPurchasesUpdated(billingResult, null);
            return;
        }
        for (final ProductDetails productDetails : productDetailsResult.getProductDetailsList()) {
            final List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            // Only the subscription product with at least one offer can be launched. The first
            // offer's token is always the one used.
            if ("adsfree_012".equals(productDetails.getProductId())
                && offers != null
                && !offers.isEmpty()) {
                final var productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offers.get(0).getOfferToken())
                        .build();
                final var billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                        .build();
                // After a successful launch, the result arrives later through onPurchasesUpdated.
                // A failed launch is passed to it at once.
                final var launchResult = billingClient.launchBillingFlow(activity, billingFlowParams);
                if (launchResult.getResponseCode() != 0) {
                    onPurchasesUpdated(launchResult, null);
                }
                return;
            }
        }
        // Reached when no usable product came back, for example an empty details list or a product
        // with no offers.
        purchasePending = false;
        showMessage(R.string.product_unavailable);
    }

    private void logError(String operation, BillingResult billingResult) {
        Log.w("SpeedDialBilling", operation + " failed with response code " + billingResult.getResponseCode());
    }

    /** Starts the ad-free subscription purchase once billing setup is completed. */
    public void purchaseAdsFree() { requestSubscriptionQuery(); }

    public void requestSubscriptionQuery() {
        // A repeated request is dropped while one is queued or a flow is running. For example, two
        // quick taps start only one product query.
        if (purchasePending || subsPending) {
            return;
        }
        subsPending = true;

        connect();
    }

    /**
     * Results are handled on the UI thread with assumePurchased false, so pending or unverifiable
     * purchases found here stay silent and failures are only logged.
     */
    private void queryPurchases(String type) {
        final var params = QueryPurchasesParams.newBuilder().setProductType(type).build();
        billingClient.queryPurchasesAsync(
                params,
                (billingResult, purchases) ->
                        runIfAlive(() -> {
                            if (billingResult.getResponseCode() == 0) {
                                for (Purchase purchase : purchases) {
                                    handlePurchase(purchase, false);
                                }
                            } else {
                                logError("Purchase refresh", billingResult);
                            }
                        }));
    }

    private void queryAdFreeProduct() {
        final var productList =
                Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("adsfree_012")
                                .setProductType("subs")
                                .build());
        final var params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsResult) -> runIfAlive(() -> onProductDetailsResponse(billingResult, productDetailsResult)));
    }

    public void requestRefresh() {
        // Several calls before setup finishes collapse into one refresh, because only the flag is
        // set.
        refreshPending = true;
        connect();
    }

    /**
     * Receives the connection setup result and applies it on the UI thread through the manager's
     * runIfAlive. connecting is reset in either case, so a later connect() can try again.
     */
    private static class SetupListener implements BillingClientStateListener {

        private final BillingManager manager;

        SetupListener(BillingManager manager) {
            this.manager = manager;
        }

        @Override
        public void onBillingServiceDisconnected() {}

        @Override
        public void onBillingSetupFinished(final BillingResult billingResult) {
            manager.runIfAlive(() -> {
                manager.connecting = false;
                if (billingResult.getResponseCode() == 0) {
                    manager.setupFinished = true;
                    manager.processPendingRequests();
                } else {
                    manager.logError("Billing setup", billingResult);

                    // On setup failure, a queued purchase request fails visibly. A queued refresh
                    // stays pending and runs after a later successful connection.
                    if (manager.subsPending) {
                        manager.subsPending = false;
                        manager.showMessage(R.string.purchase_failed);
                    }
                }
            });
        }
    }
}
