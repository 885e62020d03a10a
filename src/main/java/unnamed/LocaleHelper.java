package unnamed;

import android.content.Context;

import app.theme.LanguageHelper;

/**
 * Gives a context the app language chosen in the settings (app.theme.LanguageHelper).
 */
public class LocaleHelper {
    public static Context wrap(Context context) { return LanguageHelper.applySavedLanguage(context); }
    public static Context wrapContext(Context context) { return wrap(context); }
}
