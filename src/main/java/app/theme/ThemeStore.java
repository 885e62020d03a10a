/*
 * Persists the chosen ThemeColorBean in the package-named preferences file as a string that
 * HexSerializer produces and parses. getSavedTheme never returns null, because anything it cannot
 * load becomes the getDefaultTheme bean. saveTheme also reports the saved theme id to analytics.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.OblaRen.Bean.ThemeColorBean;
import com.OblaRen.OneTouch.R;
import com.OblaRen.main.AnalyticsApplication;

import java.io.IOException;

import app.calls2.HexSerializer;

public class ThemeStore {
    /**
     * Builds a fresh bean on every call, so callers may modify it; theme id 14 goes with these
     * color, ring and gradient resources.
     */
    public static ThemeColorBean getDefaultTheme() {
        ThemeColorBean bean = new ThemeColorBean();
        bean.setColorRes(R.color.black_500);
        bean.setRingRes(R.drawable.ring_prplgry_blk);
        bean.setGradientRes(R.drawable.gradient_prplgry_blk);
        bean.setThemeId(14);
        return bean;
    }

    public static ThemeColorBean getSavedTheme(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        ThemeColorBean themeColorstemp = null;
        try {
            String template = preferences.getString(PrefKeys.selectedTheme, null);
            themeColorstemp = (ThemeColorBean) HexSerializer.deserialize(template);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Covers both a null result and the three caught exceptions; any other exception from
        // deserialization propagates to the caller.
        return themeColorstemp == null ? getDefaultTheme() : themeColorstemp;
    }

    public static void saveTheme(Context context, ThemeColorBean themeColorstemp) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        try {
            String template = HexSerializer.serialize(themeColorstemp);
            // If serialize throws, neither the write nor the analytics event happens. The event is
            // sent after the write is queued.
            preferences.edit().putString(PrefKeys.selectedTheme, template).apply();
            AnalyticsApplication.logSelectContent(context, PrefKeys.selectedTheme, String.valueOf(themeColorstemp.getThemeId()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
