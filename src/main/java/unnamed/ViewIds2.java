package unnamed;

import com.OblaRen.OneTouch.R;

/**
 * Maps letter-named static fields to view ids from R.id. Each value is copied when the class is
 * initialized, and the fields stay non-final, so any code may reassign them.
 */
public final class ViewIds2 {
    /**
     * The values come from R.id entries, so they are fixed at build time rather than written as
     * literals. Renaming or removing an entry breaks this class at compile time.
     */
    public static int viewIdA = R.id.M2015_ToolbarBtn_10;
    public static int viewIdB = R.id.acc_remember_settings;
    public static int viewIdC = R.id.aligned;
    public static int viewIdD = R.id.action_qsharing_enable;
    public static int viewIdE = R.id.bold;
    public static int viewIdF = R.id.bottom;
    public static int viewIdG = R.id.bounce_action;
    public static int viewIdH = R.id.by00;
    public static int viewIdI = R.id.sh_by_data_saver_Layout;
    public static int viewIdJ = R.id.sh_text_shadow;
    public static int viewIdK = R.id.b_track;
    public static int viewIdL = R.id.c_value;
    public static int viewIdM = R.id.call_number_in_contact;
    public static int viewIdN = R.id.rsp_call_bt_display_dialog_deactive_button;
    public static int viewIdO = R.id.card_background;
    public static int viewIdP = R.id.center;
    public static int viewIdQ = R.id.darkest;
    public static int viewIdR = R.id.divider_bottom;
    public static int viewIdS = R.id.double_right_button_take_all;
    public static int viewIdT = R.id.device_mac_address_layout_view;
    public static int viewIdU = R.id.favourite_assistant_no_data;
    public static int viewIdV = R.id.forward_action;
    public static int viewIdW = R.id.fromCurrentPos;
    public static int viewIdX = R.id.fromCurrentValue;
    public static int viewIdY = R.id.theme;
    public static int viewIdZ = R.id.zip_header_Layout;
    public static int viewIdLowerA = R.id.checkbox;
    public static int viewIdLowerA0 = R.id.home_title_rate_us;
    /**
     * CircularLayout compares every child's id against this field to find the one view the others
     * are arranged around. Changing it changes which child stays fixed and which ones are placed
     * on the circle.
     */
    public static int viewIdLowerB = R.id.circularLayout;
    public static int viewIdLowerB0 = R.id.title_test;
    public static int viewIdLowerC = R.id.confirm_text_view;
    public static int viewIdLowerD = R.id.create_gallery_button;
    public static int viewIdLowerE = R.id.doubleRight;
    public static int viewIdLowerF = R.id.edit_real_name;
    public static int viewIdLowerG = R.id.input_csr_text_field;
    public static int viewIdLowerH = R.id.osm_app_image_view_logo;
    public static int viewIdLowerI = R.id.rsp_call_bt_blacklist_confirm_title;
    public static int viewIdLowerJ = R.id.rsp_call_bt_call_history_confirm_title;
    public static int viewIdLowerK = R.id.rsp_call_bt_phonebook_confirm_title;
    public static int viewIdLowerL = R.id.rsp_gallery_delete_no_media_found;
    public static int viewIdLowerM = R.id.rsp_gallery_dup_delete_select_folder;
    public static int viewIdLowerN = R.id.rsp_nm_restrict_confirm_view_title;
    public static int viewIdLowerO = R.id.rsp_public_preferences_switch;
    public static int viewIdLowerP = R.id.rsp_qtranslator_dest_lang_txt_view;
    public static int viewIdLowerQ = R.id.rsp_safebox_black_list;
    public static int viewIdLowerR = R.id.rsp_switch_get_str_setting_txt;
    public static int viewIdLowerS = R.id.scrollIndicatorUp;
    public static int viewIdLowerT = R.id.showAtEnd;
    public static int viewIdLowerU = R.id.si_ass_icon;
    public static int viewIdLowerV = R.id.subtitle_one;
    public static int viewIdLowerW = R.id.tab_recents;
    public static int viewIdLowerX = R.id.text_title;
    public static int viewIdLowerY = R.id.top_glow;
    public static int viewIdLowerZ = R.id.usbImg;
    public static final int bottomSheet = R.id.design_bottom_sheet;
    public static final int bottomSheetFrame = R.id.design_bottom_sheet;
    public static final int bottom_sheet = R.id.design_bottom_sheet;
    public static final int designBottomSheet = R.id.design_bottom_sheet;
}
