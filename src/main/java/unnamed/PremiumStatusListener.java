package unnamed;

/**
 * Told when the ad-free purchase is verified (BillingManager); the host then hides its ads.
 */
public interface PremiumStatusListener {
    void refreshAdVisibility();

    default void onPremiumGranted() { refreshAdVisibility(); }
}
