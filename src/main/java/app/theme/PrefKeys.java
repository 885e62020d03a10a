/*
 * Holds the preference key strings shared by the other classes here. The fields are public, static
 * and not final, so any code can reassign one and change which entry every reader and writer uses.
 */
package app.theme;

public class PrefKeys {
    public static String tooltipShowCase = "ToopTipShowCase";
    public static String selectedTheme = "SelectedTheme";
    public static String isShowCallDialer = "IS_SHOW_CALL_DIALER";
    public static String isShowPhoneType = "IS_SHOW_PHONE_TYPE";
    public static String widgetThemeTransparent = "WIDGET_THEME_TRANSPARENT";
    public static String showAllContacts = "SHOW_ALL_CONTACTS";
    /**
     * singleTapAction and doubleTapAction equal the keys in SingleTapPrefs and DoubleTapPrefs,
     * which use them in the "pref" file rather than the package-named one.
     */
    public static String singleTapAction = "SINGLE_TAP_ACTION";
    public static String doubleTapAction = "DOUBLE_TAP_ACTION";
    public static String contactShape = "CONTACT_SHAPE";
    public static String contactShapeViewId = "CONTACT_SHAPE_VIEW_ID";
    public static String beanObject = "BEAN_OBJ";
    public static String versionCode = "VERSION_CODE";
    public static String columnsCount = "COLUMNS_COUNT";
    public static String newUpdateShown = "NEW_UPDATE_INTO_SHOWN";
    public static String bugFixInfoShown = "BUG_FIX_INFO_SHOWN";
    public static String appLanguage = "APP_LANGUAGE";
    public static String contactType = "CONTACT_TYPE";
    public static String dialerPad = "DIALER_PAD";

}
