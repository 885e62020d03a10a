/*
 * Blends an overlay color into a background color by an amount that grows with elevation, reading
 * the colors and an enable flag from theme attributes. calculateOverlayAlphaFraction turns
 * elevation into a fraction and compositeOverlay applies it. compositeOverlayIfNeeded applies it
 * only when the helper is enabled and the background passes isSurfaceColor.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import app.resources.ThemeAttrs;

/**
 * A utility class for compositing a translucent overlay color over an elevated surface.
 */
public class ElevationOverlayHelper {

    /**
     * Math.round(5.1) gives 5, the fixed alpha given to overlayColor before the second blend in
     * compositeOverlay.
     */
    private final static int DEFAULT_OVERLAY_ALPHA = (int) Math.round(5.1);

    private final boolean enabled;
    private final int surfaceColor;
    private final int overlayColor;
    private final int surfaceAlpha;
    private final float displayDensity;

    public ElevationOverlayHelper(Context context) {
        // The arguments map by position: ThemeAttrs.overlayColor fills surfaceColor,
        // overlayAccentColor fills overlayColor, and ThemeAttrs.surfaceColor fills surfaceAlpha,
        // the value isSurfaceColor compares against.
        this(
                x4.b_2.b(context, ThemeAttrs.overlayEnabled, false),
                p4.a_2.a(context, ThemeAttrs.overlayColor, 0),
                p4.a_2.a(context, ThemeAttrs.overlayAccentColor, 0),
                p4.a_2.a(context, ThemeAttrs.surfaceColor, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayHelper(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int surfaceAlpha,
            float displayDensity) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.surfaceAlpha = surfaceAlpha;
        this.displayDensity = displayDensity;
    }

    private boolean isSurfaceColor(int backgroundColor) {
        return androidx.core.graphics.a_2.j(backgroundColor, 255) == surfaceAlpha;
    }

    public float calculateOverlayAlphaFraction(float elevation) {
        // A density or elevation of zero or less yields 0. This avoids dividing by zero and makes
        // compositeOverlay skip the overlay.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }

        float dp = elevation / displayDensity;
        // Elevation 8 at density 2 gives 4; ln(5)≈1.609, and 4.5×1.609+2≈9.24, so the fraction is
        // about 0.092. The 1.0 cap is reached only at enormous elevations.
        float alpha = 4.5f * (float) Math.log1p(dp) + 2;
        return Math.min(alpha / 100, 1.0F);
    }

    /**
     * Calculate the translucent overlay given a surface color and the
     * elevation of the surface.
     */
    public int compositeOverlay(int backgroundColor, float elevation) {
        float alphaFraction = calculateOverlayAlphaFraction(elevation);
        // The incoming alpha is kept and passed back in on the return line, so the result carries
        // the caller's alpha.
        int backgroundAlpha = Color.alpha(backgroundColor);
        backgroundColor = androidx.core.graphics.a_2.j(backgroundColor, 255);
        int compositeColor = p4.a_2.g(backgroundColor, surfaceColor, alphaFraction);

        if (alphaFraction > 0.0F && overlayColor != Color.TRANSPARENT) {
            int translucentOverlayColor = androidx.core.graphics.a_2.j(overlayColor, DEFAULT_OVERLAY_ALPHA);
            compositeColor = p4.a_2.f(compositeColor, translucentOverlayColor);
        }
        return androidx.core.graphics.a_2.j(compositeColor, backgroundAlpha);

    }

    /**
     * Overlay the translucent surface color over the background color when the theme bool
     * and the given background color are appropriate.
     */

    public int compositeOverlayIfNeeded(int backgroundColor, float elevation) {
        return (enabled && isSurfaceColor(backgroundColor))
                ? compositeOverlay(backgroundColor, elevation)
                : backgroundColor;
    }

    /**
     * Returns whether a surface overlay should be applied.
     */
    public boolean isEnabled() {
        return enabled;
    }

}
