/*
 * Forwards a font override to FontUtils.overrideFont with its arguments unchanged.
 */
package unnamed;

import android.content.Context;

public class FontHelper {
    /**
     * Copied once when this class loads, so later changes to FontUtils.defaultFontPath don't reach
     * it.
     */
    public static String fontRegular = FontUtils.defaultFontPath;

    public static void setFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        FontUtils.overrideFont(context, staticTypefaceFieldName, fontAssetName);
    }
}
