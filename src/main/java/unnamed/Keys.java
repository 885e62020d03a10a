package unnamed;

/**
 * Keys that CallListAdapter2 reads: its preferences in the "pref" file and the bean it hands on.
 */
public class Keys {
    public static final String PREF_VALUE = PrefKeys.SHOWCASE_STATE;
    public static final String IMAGE_MODE = PrefKeys.IMAGE_STYLE;
    public static final String CALL_BEAN = PrefKeys.CALL_BEAN;
}
