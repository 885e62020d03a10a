/*
 * Holds a billing result and an untyped purchase list, both set once. The constructor takes the
 * billing result first and the list second.
 */
package unnamed;

import java.util.List;

public final class PurchaseResult {

    public final List purchases;

    public final com.android.billingclient.api.a billingResult;
    
    public final List getPurchases() {
        return this.purchases;
    }

    public final com.android.billingclient.api.a getBillingResult() {
        return this.billingResult;
    }

    public PurchaseResult(com.android.billingclient.api.a billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }
}
