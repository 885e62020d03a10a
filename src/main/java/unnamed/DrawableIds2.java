package unnamed;

import com.OblaRen.OneTouch.R;

/** Drawable ids, plus theme ids (ints compared with ThemeColorBean ids; 14 = default theme). */
public final class DrawableIds2 {
    public static final int DRAWABLE_SELECTED_DARK = R.drawable.theme_selected_dark;
    public static final int DRAWABLE_SELECTED_LIGHT = R.drawable.theme_selected_light;
    public static final int DRAWABLE_THEME_FIRST = R.drawable.ring_grn_lmn;
    public static final int DRAWABLE_THEME_LIGHT = R.drawable.ring_white;
    public static final int DRAWABLE_THEME_SECOND = R.drawable.ring_amb_org;
    public static final int DRAWABLE_THEME_THIRD = R.drawable.ring_pnk_amber_blu;
    public static final int NotificationIcon = R.drawable.notification_icon;
    public static final int darkTheme = 19;
    public static final int defaultTheme = 14;
    public static final int default_theme = 14;
    public static final int ic_whatsapp_video = R.drawable.ic_whatsapp_video;
    public static final int ic_whatsapp_voice = R.drawable.ic_whatsapp_voice;
    public static final int launchAppIcon = R.drawable.launch_app_icon;
    public static final int openUrlIcon = R.drawable.open_url_icon;
    public static final int theme_default = 14;
}
