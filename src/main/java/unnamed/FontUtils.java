package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of the static Typeface fields (DEFAULT, MONOSPACE, ...) by a font from the assets,
 * so views without their own font use it. A missing asset keeps the system font.
 */
public class FontUtils {
    public static String defaultFontPath = "fonts/regular.ttf";

    public static void overrideFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
