package unnamed;

/**
 * Preference, extra and analytics keys. Values equal those of app.theme.PrefKeys where that class
 * holds the same key.
 */
public class PrefKeys {
    // The contact bean in a Bundle or Intent.
    public static final String CALL_BEAN = app.theme.PrefKeys.beanObject;
    public static final String KEY_CALL_BEAN = CALL_BEAN;
    public static final String callBeanKey = CALL_BEAN;
    public static final String EXTRA_CALL_BEAN = CALL_BEAN;
    // Which list MostContactedContactsFragment shows.
    public static final String CONTACT_TYPE = app.theme.PrefKeys.contactType;
    public static final String navTypeKey = CONTACT_TYPE;
    // Version code stored for the theme migration.
    public static final String themeColorKey = app.theme.PrefKeys.versionCode;
    public static final String keyAppVersionCode = themeColorKey;
    public static final String lastVersionCodeKey = themeColorKey;
    public static final String keyThemeChanged = "THEME_CHANGED";
    public static final String SHOWCASE_STATE = app.theme.PrefKeys.tooltipShowCase;
    public static final String IMAGE_STYLE = app.theme.PrefKeys.contactShape;
    public static final String thumbnailMode = IMAGE_STYLE;
    public static final String KEY_DIAL_INSTEAD_OF_CALL = app.theme.PrefKeys.isShowCallDialer;
    public static final String SHOW_TIP_CARD = "SHOW_TIP_CARD";
    public static final String hintVisibility = "HINT_VISIBILITY";
    // Analytics categories.
    public static final String ANALYTICS_SCREEN = app.theme.PrefKeys.dialerPad;
    public static final String keyContentType = ANALYTICS_SCREEN;
    public static final String SINGLE_TAB_ACTION = app.theme.PrefKeys.singleTapAction;
    public static final String doubleTap = app.theme.PrefKeys.doubleTapAction;
}
