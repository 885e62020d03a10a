package unnamed;

/**
 * Billing settings. The key is the app's licence key: the Base64 X.509 RSA public key whose holder
 * signs purchases (checked by SignatureVerifier). This build's key was made for it; no store signs
 * with it, and its private half lies among the tests, so only a test can make a purchase that verifies.
 */
public final class BillingConfig {
    private static final BillingConfig INSTANCE = new BillingConfig(new Config(
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnNLLcrm8gQuI68KRRqFthPosgAU1wjS2obNVqgWbW8o/LxKlzPvim+pfYK7iDx9EupBiuz3SYhYIxdLTOsLh65XPdhwtQpF38LsMH0s7n6Jb968y/86LZ01ZlL0wZn6mOSmj7HnEKjTyXAEjfZ+uSJEL6aL1ABfprwFxuPhM3yM4m46nfj6y8yOpisAgoC7dfm+4PGr0lJyovKf2t+wT5lHM7xshGs11WimbxvqsQ3Qny0bC5ZAg0fD9GDiu9XRQKz/P51z3CrnYqkd/aqDK7GJ+UBMxzuaM3i5+eKaIBoTIFbLyWAonjEsd+VCkDmz7K+63bpqEYjW+0A0UtXVjUQIDAQAB"));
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
