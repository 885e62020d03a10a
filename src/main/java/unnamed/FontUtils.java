package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Sets the app's font: replaces one of Typeface's static typefaces (DEFAULT, MONOSPACE, ...) by a
 * font read from the app's assets, so views that use that typeface draw with it. Without the
 * asset, or where the platform refuses the replacement, the system font stays.
 */
public class FontUtils {
    public static final String defaultFontPath = "fonts/regular.ttf";

    public static void overrideFont(Context context, String typefaceName, String fontAssetPath) {
        try {
            Typeface font = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
            Field field = Typeface.class.getDeclaredField(typefaceName);
            field.setAccessible(true);
            field.set(null, font);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
