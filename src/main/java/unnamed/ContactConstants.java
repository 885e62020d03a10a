package unnamed;

import app.calls2.Constants;

/**
 * Keys and values shared by the screens, widgets and stores. Where app.calls2.Constants holds the
 * same value it is referenced, so one value has one key.
 */
public class ContactConstants {
    // The speed-dial group every install has.
    public static final String DEFAULT_GROUP = Constants.defaultValue;
    public static final String defaultGroup = DEFAULT_GROUP;
    public static final String defaultGroupName = DEFAULT_GROUP;
    public static final String defaultAccountType = DEFAULT_GROUP;
    // Status written on stored rows and groups.
    public static final String DEFAULT_VALUE = Constants.activeStatus;
    // Widget options and extras: the group shown by a widget and the widget id.
    public static final String groupKey = Constants.widgetGroupKey;
    public static final String groupNameKey = groupKey;
    public static final String PREF_GROUP_KEY = groupKey;
    public static final String widgetIdKey = Constants.widgetAppIdKey;
    public static final String PREF_WIDGET_ID_KEY = widgetIdKey;
    // SIM choice for calls.
    public static final String SIM_ONE = Constants.firstSimKey;
    public static final String SIM_TWO = Constants.secondSimKey;
    public static final String SIM_DEFAULT = Constants.defaultTag;
    public static final String DEFAULT_CALL_MODE = SIM_DEFAULT;
    // List or grid, alphabetical or custom order.
    public static final String VIEW_GRID = Constants.gridViewKey;
    public static final String VIEW_LIST = Constants.listViewKey;
    public static final String listStyle = VIEW_LIST;
    public static final String SORT_ALPHABETICAL = Constants.alphabeticalViewKey;
    public static final String sortByName = SORT_ALPHABETICAL;
    public static final String SORT_CUSTOM = Constants.defaultViewKey;
    // Cached phone contacts in the "pref" file.
    public static final String cacheKey = Constants.contactInfoKey;
    public static final String CONTACTS_CACHE = cacheKey;
    public static final String contactsKey = cacheKey;
    // Group whose entries MainActivity registers on start.
    public static final String callsKey = DEFAULT_GROUP;
    // Bundle keys.
    public static final String selectedContactsKey = Constants.movedContactsKey;
    public static final String KEY_CALL_BEAN = app.theme.PrefKeys.beanObject;
    public static final String KEY_CONTACT = KEY_CALL_BEAN;
    public static final String KEY_DELETE_MODE = Constants.deleteIconKey;
    public static final String KEY_MULTI_SELECT = KEY_DELETE_MODE;
    // Local image folder; paths containing it are files of this app.
    public static final String IMAGE_FOLDER = Constants.imageFolder;
    public static final String CACHE_DIRECTORY = IMAGE_FOLDER;
    public static final String avatarMarker = IMAGE_FOLDER;
    public static final String localPhotoMarker = IMAGE_FOLDER;
    public static final String PROVIDER = IMAGE_FOLDER;
    // Row and group types; the saved/unsaved/source values are the Call.status values (ACTIVE rows are
    // listed in the groups, DEACTIVE ones are numbers missing from the phone contacts).
    public static final String TYPE_CALL = "CALL";
    public static final String DEFAULT_TYPE = TYPE_CALL;
    public static final String defaultType = TYPE_CALL;
    // The status a picked contact is stored with (MainActivity.handleContactPicked); the home list shows only this status.
    public static final String defaultCategory = DEFAULT_VALUE;
    public static final String TYPE_CONTACT = "CONTACT";
    public static final String USER_GROUP = "USER";
    public static final String CONTACT_TYPE_SAVED = Constants.activeStatus;
    public static final String SAVED_CONTACT = CONTACT_TYPE_SAVED;
    public static final String CONTACT_TYPE_UNSAVED = Constants.deactiveStatus;
    public static final String DEFAULT_SOURCE = Constants.activeStatus;
    public static final String ALL_ACCOUNTS = "ALL";
    // Process-wide state: 1 single tap, 2 double tap on a widget entry (ActionBroadcastReciever).
    public static int callMode = 0;
    public static boolean isTablet = false;
    public static boolean disabledFlag = Constants.disabledFlag;
}
