// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no package registry
// serves. A banner size in dp; two sizes are equal when width and height are.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked: 15% of the screen height, kept between 50 and 90 dp. */
    public static AdSize getAdSizeForWidth(Context context, int widthDp) {
        android.util.DisplayMetrics m = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(m.heightPixels / m.density);
        return new AdSize(widthDp, Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f))));
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override public int hashCode() { return width * 31 + height; }

    @Override public String toString() { return width + "x" + height + "_as"; }
}
