/*
 * Holds three layout resource ids as mutable static integers.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

public final class LayoutIds {
    public static int layoutIdFirst = 2130968627;
    public static int layoutIdSecond = 2130969121;
    public static int layoutIdThird = 2130969308;
    public static final int LAYOUT_ALERT = R.layout.layout_alert;
    public static final int LAYOUT_LOADING = R.layout.layout_loading;
    public static final int LAYOUT_SKYPE_HELP = R.layout.layout_skype_help;
    public static final int LAYOUT_WIDGET_DEFAULT = R.layout.layout_widget_default;
    public static final int contactUtilityActionsSheet = R.layout.contact_utility_actions_sheet;
    public static final int dialpadFragment = R.layout.dialpad_fragment;

    public static final int fragment_backup = R.layout.fragment_backup;
    public static final int LAYOUT_CONTACT_ITEM = R.layout.layout_contact_item;
    public static final int LAYOUT_CONTACT_REMINDER = R.layout.layout_contact_reminder;
    public static final int LAYOUT_REMINDER_DETAILS = R.layout.layout_reminder_details;
    public static final int LAYOUT_THEME_BUTTON = R.layout.layout_theme_button;
    public static final int LAYOUT_THEME_PREVIEW = R.layout.layout_theme_preview;
    public static final int activityMain = R.layout.activity_main;
    public static final int backupSheetLayout = R.layout.backup_sheet_layout;
    public static final int bottom_sheet_choose_action = R.layout.bottom_sheet_choose_action;
    public static final int bottom_sheet_contact_list = R.layout.bottom_sheet_contact_list;
    public static final int bottom_sheet_layout = R.layout.bottom_sheet_layout;
    public static final int call_grid_item = R.layout.call_grid_item;
    public static final int call_list_item = R.layout.call_list_item;
    public static final int columnCountDialog = R.layout.column_count_dialog;
    public static final int contactGridItem = R.layout.contact_grid_item;
    public static final int contactItemLayout = R.layout.contact_item_layout;
    public static final int contactListFragment = R.layout.contact_list_fragment;
    public static final int contactListItem = R.layout.contact_list_item;
    public static final int contactSelectDialog = R.layout.contact_select_dialog;
    public static final int dialog_add_group = R.layout.dialog_add_group;
    public static final int dialog_edit_number = R.layout.dialog_edit_number;
    public static final int dialog_group = R.layout.dialog_group;
    public static final int dialog_info_window = R.layout.dialog_info_window;
    public static final int dialog_messenger_id = R.layout.dialog_messenger_id;
    public static final int dialog_reminder_alert = R.layout.dialog_reminder_alert;
    public static final int dialog_skype_username = R.layout.dialog_skype_username;
    public static final int dialog_sort_order = R.layout.dialog_sort_order;
    public static final int dialog_tip = R.layout.dialog_tip;
    public static final int dialog_view_mode = R.layout.dialog_view_mode;
    public static final int doubleTabSheet = R.layout.double_tab_sheet;
    public static final int dualSimSheet = R.layout.dual_sim_sheet;
    public static final int popup_backup_file = R.layout.popup_backup_file;
    public static final int editContactItem = R.layout.edit_contact_item;
    public static final int editContactList = R.layout.edit_contact_list;
    public static final int fragment_add_contacts_from_groups = R.layout.fragment_add_contacts_from_groups;
    public static final int fragment_choose_action = R.layout.fragment_choose_action;
    public static final int fragment_contact_swipe_bottom_sheet = R.layout.fragment_contact_swipe_bottom_sheet;
    public static final int fragment_group_message = R.layout.fragment_group_message;
    public static final int fragment_main_view_pager = R.layout.fragment_main_view_pager;
    public static final int fragment_manage_group = R.layout.fragment_manage_group;
    public static final int fragment_most_contacted = R.layout.fragment_most_contacted;
    public static final int fragment_moved_contacts = R.layout.fragment_moved_contacts;
    public static final int fragment_show_action_list = R.layout.fragment_show_action_list;
    public static final int fragment_single_tab_bottom_sheet = R.layout.fragment_single_tab_bottom_sheet;
    public static final int groupChangeSheet = R.layout.group_change_sheet;
    public static final int item_call = R.layout.item_call;
    public static final int item_group_message = R.layout.item_group_message;
    public static final int item_manage_group = R.layout.item_manage_group;
    public static final int item_moved_contact = R.layout.item_moved_contact;
    public static final int layoutCheckbox = R.layout.layout_checkbox;
    public static final int layoutContactInfo = R.layout.layout_contact_info;
    public static final int layoutIdDialer = R.layout.layout_id_dialer;
    public static final int layoutPhoneRow = R.layout.layout_phone_row;
    public static final int layoutPhotoSource = R.layout.layout_photo_source;
    public static final int multi_contact_item_layout = R.layout.multi_contact_item_layout;
    public static final int permissionDialog = R.layout.permission_dialog;
    public static final int reminder_reliability_layout = R.layout.reminder_reliability_layout;
    public static final int setDefaultHeader = R.layout.set_default_header;
    public static final int single_contact_header_layout = R.layout.single_contact_header_layout;
    public static final int termsLayout = R.layout.terms_layout;
    public static final int widgetLayout = R.layout.layout_widget_default; // the widget's one layout (LayoutIds.LAYOUT_WIDGET_DEFAULT)
}
