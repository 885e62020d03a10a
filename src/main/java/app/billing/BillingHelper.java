/*
 * Manages the ad-free purchase through the Play Billing client. The constructor connects and
 * replays existing purchases, connectBilling starts a purchase, and onPurchasesUpdated receives
 * the outcome. Purchases go through handlePurchase, which checks product ID, state and signature,
 * then grants at once or acknowledges first and grants in acknowledgeListener. markPurchased
 * stores ON or OFF under GET_ADSFREE and, for ON, hides the ad frame and notifies the activity.
 */
package app.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import app.calls2.SessionState;
import app.purchase.PurchaseCallback;
import com.OblaRen.main.MainActivity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.List;

public class BillingHelper implements PurchasesUpdatedListener {
    /**
     * Static, so all helpers share one client; the constructor and connectBilling each replace it,
     * and the helper that built it last receives its purchase updates.
     */
    public static BillingClient billingClient;
    Activity activity;
    PurchaseCallback purchaseCallback;

    public BillingHelper(Activity activity, int param) {
        this.activity = activity;
        // The activity must implement PurchaseCallback or this cast throws ClassCastException;
        // markPurchased calls onPremiumActivated on it.
        purchaseCallback=(PurchaseCallback)activity;

        // Pending purchases are enabled for one-time products, which is why handlePurchase must
        // also handle state 2 (PENDING).
        PendingPurchasesParams b = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
        billingClient = BillingClient.newBuilder(this.activity)
                .enablePendingPurchases(b)
                .setListener(this)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Code 0 is BillingResponseCode.OK. Any other setup result writes OFF through
                // markPurchased, so a failed connection clears the stored GET_ADSFREE flag.
                if (billingResult.getResponseCode() ==  0) {

                    billingClient.queryPurchasesAsync( QueryPurchasesParams.newBuilder()
                            .setProductType( "subs")
                            .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse( BillingResult  billingResult,  List<Purchase> list) {
                                    // A null or empty list skips handlePurchase, so with no
                                    // purchases found this query writes nothing and the stored
                                    // flag keeps its value.
                                    if(list!=null&&list.size()>0) {
                                        Log.e("SkuType","SUBS");
                                        for (Purchase p : list
                                        ) {
                                            handlePurchase(p);
                                        }
                                    }
                                }
                            }
                    );

                    billingClient.queryPurchasesAsync( QueryPurchasesParams.newBuilder()
                            .setProductType( "inapp")
                            .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse( BillingResult  billingResult,  List<Purchase> list) {
                                    if(list!=null&&list.size()>0) {
                                        Log.e("SkuType","INAPP");
                                        for (Purchase p : list
                                        ) {
                                            handlePurchase(p);
                                        }
                                    }
                                }
                            }
                    );


                } else {
                    markPurchased("OFF");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; nothing reconnects here, and connectBilling later rebuilds the
                // client if isReady is false.
                Log.e("onBillingService", "Disconnected");
            }
        });


    }

    /**
     * Expects a ready client. Queries the subscription adsfree_012 and, on code 0 with a non-empty
     * list, opens the purchase screen; the outcome arrives in onPurchasesUpdated, not here.
     */
    private void launchPurchaseFlow() {
        QueryProductDetailsParams subQ =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId("adsfree_012")
                                                .setProductType( "subs")
                                                .build()
                                )
                        )
                        .build();

        billingClient.queryProductDetailsAsync(subQ, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse( BillingResult  billingResult,  List<ProductDetails> list) {
                Toast toast;
                if (billingResult.getResponseCode() ==  0) {
                    if (list != null && list.size() > 0) {
                        // Only the first product and its first subscription offer's token are
                        // used, so that offer is the one bought.
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(
                                        ImmutableList.of(
                                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                                        .setProductDetails(
                                                                list.get(0)
                                                        )
                                                        .setOfferToken(
                                                                list.get(0).getSubscriptionOfferDetails().get(0).getOfferToken()
                                                        )
                                                        .build()
                                        )
                                )
                                .build();


                        billingClient.launchBillingFlow(activity,billingFlowParams);


                    } else {
                        toast = Toast.makeText(activity, "Purchase Item not Found", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(activity, " Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
    }

    /**
     * Returns RequestCodes.verifyPurchase's result for the embedded key string, the purchase JSON
     * and its signature. An IOException counts as unverified, so handlePurchase shows Invalid
     * Purchase and grants nothing.
     */
    private boolean verifySignature(String purchaseData, String signature) {
        try {

            return RequestCodes.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY"
                    , purchaseData, signature);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public void onPurchasesUpdated( BillingResult  billingResult,  List<Purchase> list) {

        // Trace: code 0 with a null list falls to the else branch, and because 0 is neither 7 nor
        // 1, it shows the Error toast and writes OFF.
        if(billingResult.getResponseCode() == 0 && list != null){
            for (Purchase p :list
            ) {
                        handlePurchase(p);


            }

        }else{
            // Code 7 (ITEM_ALREADY_OWNED) is ignored and keeps the stored flag. Code 1
            // (USER_CANCELED) shows Purchase Canceled, other codes show the debug message, and
            // both of these write OFF.
            if(billingResult.getResponseCode()!=7) {
                Toast toast;
                if (billingResult.getResponseCode() == 1) {
                    toast = Toast.makeText(activity, "Purchase Canceled", Toast.LENGTH_SHORT);
                } else {
                    toast = Toast.makeText(activity, "Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT);
                }
                toast.show();
                markPurchased("OFF");
            }
        }
    }

     /**
      * status must be non-null. It is compared ignoring case, so on also grants, but it is stored
      * exactly as passed.
      */
     public void markPurchased(String status){

        // Without an activity, neither the preferences nor the callback can be reached, so nothing
        // is written.
        if(activity==null){
            return;
        }

         Log.e("Marked Purchased", "Purchased");
        // Granting hides the static MainActivity.adsFrame if present, sets
        // SessionState.premiumDefault and calls the callback. OFF resets none of these, only the
        // stored string.
        if(status.equalsIgnoreCase("ON")) {
            FrameLayout frameLayoutToHide = MainActivity.adsFrame;
            if (frameLayoutToHide != null)
                frameLayoutToHide.setVisibility(View.GONE);
            SessionState.premiumDefault=true;
            purchaseCallback.onPremiumActivated();
        }
        SharedPreferences preferences = activity.getSharedPreferences("pref", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (editor != null) {
            editor.putString("GET_ADSFREE", status);
            editor.apply();
        }

    }

    /**
     * Keeps the last product equal to adsfree_012 or adfree_001. Example: products [other,
     * adfree_001] give adfree_001; with neither, productId stays empty, no branch below runs and
     * the purchase is ignored.
     */
    void handlePurchase(Purchase p) {
        String productId = "";
        for ( String id :p.getProducts()
        ) {
            if ("adsfree_012".equals(id) || "adfree_001".equals(id)) {
                productId = id;
            }
        }

        // State 1 (PURCHASED) with a valid signature grants at once if already acknowledged;
        // otherwise the purchase is acknowledged first and acknowledgeListener grants only on code
        // 0.
        if (("adsfree_012".equals(productId) || "adfree_001".equals(productId)) && p.getPurchaseState() ==  1) {

            // Grant entitlement to the user.
            boolean verified = verifySignature(p.getOriginalJson(),p.getSignature());
            if(verified) {
                if (p.isAcknowledged()) {
                    markPurchased("ON");
                    Log.e("Purchase Status", " Item Purchased");
                } else {
                    // Acknowledge the purchase if it hasn't already been acknowledged.
                    AcknowledgePurchaseParams ackPurchase = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p.getPurchaseToken())
                            .build();

                    billingClient.acknowledgePurchase(ackPurchase,acknowledgeListener);
                }
            }else{
                // A failed check only warns; the stored flag is unchanged.
                Toast toast = Toast.makeText(activity, "Error"+" : Invalid Purchase", Toast.LENGTH_SHORT);
                toast.show();
            }



        }else if (("adsfree_012".equals(productId) || "adfree_001".equals(productId)) && p.getPurchaseState() == 2 ) {
        // Handle pending transaction.
            Toast toast = Toast.makeText(activity,"Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT);
            // Pending (state 2) only prompts the user; granting waits for a later update with
            // state 1.
            toast.show();
        } else if ( ("adsfree_012".equals(productId) || "adfree_001".equals(productId))  &&
                p.getPurchaseState() ==  0 ) {
            // State 0 (UNSPECIFIED_STATE) writes OFF; any other state for a known product changes
            // nothing.
            markPurchased("OFF");
            Log.e("Purchase Status", " Unknown");
        }

    }


    /**
     * Shared by every acknowledge call. On a non-zero code nothing is written and the purchase
     * stays unacknowledged, so a later query that returns it takes the acknowledge path again.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {

        @Override
        public void onAcknowledgePurchaseResponse( BillingResult  billingResult) {

            if (billingResult.getResponseCode() ==  0) {
                markPurchased("ON");

            }
        }
    };




    /**
     * Starts the flow at once if the client is ready; otherwise it builds and connects a new
     * client, replacing the static one, and launches only after setup returns 0. A constructor
     * must have run first, because billingClient is dereferenced immediately.
     */
    public  void connectBilling(){
        if (billingClient.isReady()){
            launchPurchaseFlow();
        }else{
            // Same settings as the constructor, with this helper as listener, so results still
            // reach onPurchasesUpdated.
            PendingPurchasesParams b = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build();
            billingClient = BillingClient.newBuilder(activity)
                    .enablePendingPurchases(b)
                    .setListener(BillingHelper.this)
                    .build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished( BillingResult  billingResult) {
                    if (billingResult.getResponseCode() ==  0) {

                        launchPurchaseFlow();



                    } else {
                        // Unlike the constructor, a failed setup here only shows a toast and
                        // writes no OFF.
                        Toast toast = Toast.makeText(activity, "Error "+billingResult.getDebugMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {

                }
            });

        }
    }
}
