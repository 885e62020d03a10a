/*
 * Holds public static keys and values that any class can read or reassign, since none are final.
 * Most are string keys for views, widgets, SIM slots and stored contact data. A few are mutable
 * counters and a flag that act as shared state.
 */
package app.calls2;

/**
 * Shared UI/config keys and cached values for the speed dial app.
 */

public class Constants {

    public static String imageFolder = "data/speeddial/.images/";
    /**
     * Paired status strings that mark an item as active or not.
     */
    public static String activeStatus = "ACTIVE";
    public static String deactiveStatus = "DEACTIVE";
    public static String defaultValue = "default";
    public static String widgetGroupKey = "WIDGET_GROUP_NAME";
    public static String widgetAppIdKey = "WIDGET_APP_ID";
    public static String defaultViewKey = "DEFAULT_VIEW";
    public static String alphabeticalViewKey = "ALPHABATICAL_VIEW";
    public static String defaultTag = "DEFAULT";
    public static String firstSimKey = "FIRST_SIM";
    public static String secondSimKey = "SECOND_SIM";
    public static String contactInfoKey = "ContactInfo";
    public static String gridViewKey = "GRIDVIEW";
    public static String listViewKey = "LISTVIEW";
    /**
     * Mutable counters start at zero and change only through code outside this class.
     */
    public static int counter = 0;
    public static int pendingCount = 0;
    public static String deleteIconKey = "DELETE_ICON_SHOW";
    public static String callbeanParseKey = "CALLBEAN_PARSE";
    public static String movedContactsKey = "MovedContactArray";
    /**
     * Boxed Boolean, so it can also be set to null.
     */
    public static Boolean disabledFlag = false;


}
