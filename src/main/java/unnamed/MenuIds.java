/*
 * Aliases generated menu resource ids; each constant holds the R.menu id to pass where a menu
 * resource is expected, such as MenuInflater.inflate.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Menu ids. */
public final class MenuIds {
    /**
     * Names mix upper case, camel case and snake case, but each maps to the resource of the same
     * words in snake case.
     */
    public static final int MENU_THEME_PREVIEW = R.menu.menu_theme_preview;
    public static final int dialpadMenu = R.menu.dialpad_menu;
    public static final int editContactMenu = R.menu.edit_contact_menu;
    public static final int main_menu = R.menu.main_menu;
    public static final int menuIdAddEdit = R.menu.menu_id_add_edit;
    public static final int menuIdDialer = R.menu.menu_id_dialer;
    public static final int menu_done = R.menu.menu_done;
    public static final int menu_save = R.menu.menu_save;
    public static final int menu_search = R.menu.menu_search;
    public static final int moved_contacts_menu = R.menu.moved_contacts_menu;
}
