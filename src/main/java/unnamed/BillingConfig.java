package unnamed;

/**
 * Billing settings handed to the billing client. The licence key is the app's store key, which this
 * build does not have: it stays the placeholder, so no purchase verifies (SignatureVerifier).
 */
public final class BillingConfig {
    private static final BillingConfig INSTANCE = new BillingConfig(new Config("YOUR_BASE64_ENCODED_PUBLIC_KEY"));
    private final Config config;

    private BillingConfig(Config config) { this.config = config; }

    public static BillingConfig getInstance() { return INSTANCE; }

    public Config getConfig() { return config; }

    public static final class Config {
        private final String key;

        Config(String key) { this.key = key; }

        public String getKey() { return key; }
    }
}
