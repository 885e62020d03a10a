/*
 * Gathers drawable resource ids from R.drawable under constants, so icons, placeholders and theme
 * markers can be named through one class. Most constants point at their own resource, but a few
 * names share one. The theme constants near the end mix real drawable ids with plain integers that
 * are not resource ids, so each must be checked before it is passed where a drawable is expected.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Drawable ids. */
public final class DrawableIds {
    public static final int ICON_BACK = R.drawable.icon_back;
    public static final int NotificationIcon = R.drawable.notification_icon;
    public static final int actionType9Icon = R.drawable.action_type9_icon;
    public static final int appNotificationIcon = R.drawable.app_notification_icon;
    public static final int appsIcon = R.drawable.apps_icon;
    public static final int backArrow = R.drawable.back_arrow;
    public static final int callIcon = R.drawable.call_icon;
    public static final int contactPlaceholder = R.drawable.contact_placeholder;
    /**
     * Same resource as contactPlaceholder; either name gives the same id.
     */
    public static final int contact_placeholder = R.drawable.contact_placeholder;
    public static final int defaultPhoto = R.drawable.default_photo;
    public static final int default_contact = R.drawable.default_contact;
    public static final int drawableIdHomeUp = R.drawable.drawable_id_home_up;
    public static final int ic_backup = R.drawable.ic_backup;
    public static final int ic_call = R.drawable.ic_call;
    public static final int ic_email = R.drawable.ic_email;
    public static final int ic_line = R.drawable.ic_line;
    public static final int ic_signal = R.drawable.ic_signal;
    public static final int ic_telegram = R.drawable.ic_telegram;
    public static final int ic_text = R.drawable.ic_text;
    public static final int ic_viber = R.drawable.ic_viber;
    public static final int ic_voice = R.drawable.ic_voice;
    public static final int ic_whatsapp = R.drawable.ic_whatsapp;
    public static final int imagePlaceHolderContact = R.drawable.image_place_holder_contact;
    public static final int menuIcon = R.drawable.menu_icon;
    public static final int photoPlaceholder = R.drawable.photo_placeholder;
    public static final int primaryOff = R.drawable.primary_off;
    public static final int primaryOn = R.drawable.primary_on;
    public static final int reminderIcon = R.drawable.reminder_icon;
    public static final int smsIcon = R.drawable.sms_icon;
    public static final int tweetIcon = R.drawable.tweet_icon;
    public static final int webSearchIcon = R.drawable.web_search_icon;

    /**
     * The two selected-state drawables come in dark and light forms, and the ring drawables below
     * are separate theme markers, each with its own resource.
     */
    public static final int DRAWABLE_SELECTED_DARK = R.drawable.theme_selected_dark;
    public static final int DRAWABLE_SELECTED_LIGHT = R.drawable.theme_selected_light;
    public static final int DRAWABLE_THEME_FIRST = R.drawable.ring_grn_lmn;
    public static final int DRAWABLE_THEME_LIGHT = R.drawable.ring_white;
    public static final int DRAWABLE_THEME_SECOND = R.drawable.ring_amb_org;
    public static final int DRAWABLE_THEME_THIRD = R.drawable.ring_pnk_amber_blu;
    /**
     * These are literal numbers, not R.drawable ids; darkTheme is 19, and defaultTheme,
     * default_theme and theme_default are all 14, so any of the three names gives the same value.
     */
    public static final int darkTheme = 19;
    public static final int defaultTheme = 14;
    public static final int default_theme = 14;
    public static final int ic_whatsapp_video = R.drawable.ic_whatsapp_video;
    public static final int ic_whatsapp_voice = R.drawable.ic_whatsapp_voice;
    public static final int launchAppIcon = R.drawable.launch_app_icon;
    public static final int openUrlIcon = R.drawable.open_url_icon;
    public static final int theme_default = 14;
}
