/*
 * Holds the string keys that fragments use in their argument bundles.
 */
package unnamed;

/**
 * Argument keys of fragments.
 */
public class BundleKeys {
    // The contact bean; the same key as PrefKeys.CALL_BEAN.
    public static final String CALL_BEAN = PrefKeys.CALL_BEAN;
    /**
     * These three aliases all equal CALL_BEAN, so a bean put under any of them is read under any
     * other.
     */
    public static final String KEY_CALL_BEAN = CALL_BEAN;
    public static final String callBeanKey = CALL_BEAN;
    public static final String contact = CALL_BEAN;
    /**
     * AppInfoParser reads this key to leave the asking app out of the more-apps list.
     */
    public static final String KEY_APP_PACKAGE = "KEY_APP_PACKAGE";
    public static final String KEY_EMAIL = "KEY_EMAIL";
    public static final String KEY_SUBJECT = "KEY_SUBJECT";
    public static final String KEY_SHARE_BODY = "KEY_SHARE_BODY";
    public static final String KEY_SHARE_TITLE = "KEY_SHARE_TITLE";
    public static final String KEY_SHARE_URL = "KEY_SHARE_URL";
    public static final String KEY_SHARE_TAG = "KEY_SHARE_TAG";
    public static final String KEY_SHARE_SUBTITLE = "KEY_SHARE_SUBTITLE";
}
