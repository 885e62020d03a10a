/*
 * Stores the UI language code and builds a Context whose resources use it. sanitizeLanguage limits
 * codes to en, es, de, he and it on both save and apply. applySavedLanguage feeds the stored code
 * to applyLanguage, and callers must keep the Context that applyLanguage returns.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LanguageHelper {

    /**
     * Hebrew is stored as "he" but its Locale is built from "iw"; every other code passes through
     * unchanged.
     */
    private static String toLegacyCode(String lang) {
        if ("he".equals(lang)) {
            return "iw"; // legacy locale code for Hebrew
        }
        return lang;
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return sanitizeLanguage(preferences.getString(PrefKeys.appLanguage, "en"));
    }

    /**
     * Any other value, including null, becomes "en"; for example, "fr" maps to "en".
     */
    private static String sanitizeLanguage(String lang) {
        if ("en".equals(lang)
                || "es".equals(lang)
                || "de".equals(lang)
                || "he".equals(lang)
                || "it".equals(lang)) {
            return lang;
        }
        return "en";
    }

    public static void setLanguage(Context context, String lang) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences.edit().putString(PrefKeys.appLanguage, sanitizeLanguage(lang)).apply();
    }

    public static Context applyLanguage(Context context, String lang) {
        String safe = sanitizeLanguage(lang);
        Locale locale = new Locale(toLegacyCode(safe));
        // This changes the process-wide default Locale, not just the returned Context.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // Picks left-to-right or right-to-left from the locale, so Hebrew flips layouts.
        config.setLayoutDirection(locale);

        // From API 24 a new Context is returned and the one passed in is left unchanged. Below API
        // 24 the shared Resources are updated in place and the same Context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            return context.createConfigurationContext(config);
        } else {
            //noinspection deprecation
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return context;
    }

    public static Context applySavedLanguage(Context context) {
        return applyLanguage(context, getSavedLanguage(context));
    }
}
