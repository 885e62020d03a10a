/*
 * Radio button that can tint itself from theme colors: the constructor wraps the context in a
 * theme overlay, reads its attributes, applies an explicit tint attribute if one is set and stores
 * the use-theme-colors flag. The theme tint list is built lazily from three resolved theme colors
 * and cached in tintList. When the flag is on, onAttachedToWindow applies that tint only if
 * d_2.b(this) returns null, and setUseMaterialThemeColors hands either the cached list or null to
 * d_2.c.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.d_2;

import com.google.android.material.internal.i_2;

import app.colors.ThemeColors;
import app.resources.ResourceIds;
import app.resources.ThemeAttrs;
import app.resources.ThemeStyles;
import app.styling.ColorResources;
import app.theme.ThemeOverlayContext;

public class MaterialRadioButton extends AppCompatRadioButton {
    private static final int[][] materialStates;
    private static final int defStyleRes;
    /**
     * Built on first use and then kept, so later theme color changes are not picked up by this
     * button.
     */
    private ColorStateList tintList;
    private boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttrs.radioButtonStyle);
    }

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(ThemeOverlayContext.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        // Re-read from the view so the attributes below resolve against the overlay-wrapped
        // context rather than the one passed in.
        context = this.getContext();
        TypedArray attributes = i_2.h(context,
                attrs,
                ResourceIds.radioButtonAttrs,
                defStyleAttr,
                defStyleRes);
        if (attributes.hasValue(ResourceIds.radioButtonTintIndex)) {
            d_2.c(this, ColorResources.getColorStateList(context,
                    attributes,
                    ResourceIds.radioButtonTintIndex));
        }

        this.useMaterialThemeColors = attributes.getBoolean(ResourceIds.radioButtonUseThemeColorsIndex, false);
        // Recycled only after both reads; the array must not be touched afterwards.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int checkedColor = ThemeColors.resolve(this, ThemeAttrs.checkedColor);
            int uncheckedColor = ThemeColors.resolve(this, ThemeAttrs.uncheckedColor);
            int baseColor = ThemeColors.resolve(this, ThemeAttrs.baseColor);
            int[][] states = materialStates;
            // Indices 0 to 3 must follow the order of materialStates: checked uses checkedColor at
            // factor 1.0, enabled unchecked uses uncheckedColor at 0.54, and both disabled states
            // use uncheckedColor at 0.38.
            int[] colors = new int[states.length];
            colors[0] = ThemeColors.layer(baseColor, checkedColor, 1.0F);
            colors[1] = ThemeColors.layer(baseColor, uncheckedColor, 0.54F);
            colors[2] = ThemeColors.layer(baseColor, uncheckedColor, 0.38F);
            colors[3] = ThemeColors.layer(baseColor, uncheckedColor, 0.38F);
            this.tintList = new ColorStateList(states, colors);
        }

        return this.tintList;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && d_2.b(this) == null) {
            this.setUseMaterialThemeColors(true);
        }

    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        ColorStateList tint;
        if (useMaterialThemeColors) {
            tint = this.getMaterialThemeColorsTintList();
        } else {
            tint = null;
        }

        d_2.c(this, tint);
    }

    static {
        defStyleRes = ThemeStyles.defaultRadioButton;
        // enabled/checked, enabled/unchecked, disabled/checked, disabled/unchecked
        materialStates = new int[][]{{16842910, 16842912}, {16842910, -16842912}, {-16842910, 16842912}, {-16842910, -16842912}};
    }
}
