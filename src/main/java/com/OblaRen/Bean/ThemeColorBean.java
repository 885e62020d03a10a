/*
 * Describes one theme as five ints: three resource ids, a theme id value and a list index. Each
 * alias in a block reads or writes one field, so names that suggest different things can return
 * the same id: getHeaderDrawable and both button backgrounds return ringRes, and setAccentColorRes
 * writes the background drawable. Unset fields are 0, which is not a valid resource id.
 */
package com.OblaRen.Bean;

import java.io.Serializable;

/**
 * One app theme: a colour resource, a ring/button drawable, a background (gradient) drawable,
 * the theme's id value and its position in the theme list. Saved hex-serialized in prefs.
 * The theme arrays fill it under several setter names; each alias sets the one field.
 */
public class ThemeColorBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int colorRes;
    private int ringRes;
    private int gradientRes;
    private int themeId;
    private int index;

    public ThemeColorBean() {
    }

    public int getColorRes() { return colorRes; }
    public void setColorRes(int colorRes) { this.colorRes = colorRes; }
    public void setColorResId(int colorRes) { this.colorRes = colorRes; }
    public void setPrimaryColorRes(int colorRes) { this.colorRes = colorRes; }
    /**
     * setTextColorRes also stores into colorRes, so the text and primary colours cannot differ.
     */
    public void setTextColorRes(int colorRes) { this.colorRes = colorRes; }
    public int getColor() { return colorRes; }
    public int getThemeColor() { return colorRes; }
    public int getPrimaryColor() { return colorRes; }
    public int getAccentColor() { return colorRes; }
    /**
     * getColorIndex returns the colour resource id, not a position; the position is getIndex.
     */
    public int getColorIndex() { return colorRes; }
    public int getLayoutColor() { return colorRes; }
    public int getBackgroundColorId() { return colorRes; }

    public int getRingRes() { return ringRes; }
    public void setRingRes(int ringRes) { this.ringRes = ringRes; }
    public void setHeaderRes(int ringRes) { this.ringRes = ringRes; }
    /**
     * setNameRes and setThemeNameRes store into ringRes too, so whichever of these setters runs
     * last decides the drawable.
     */
    public void setNameRes(int ringRes) { this.ringRes = ringRes; }
    public void setThemeNameRes(int ringRes) { this.ringRes = ringRes; }
    public void setTypeResId(int ringRes) { this.ringRes = ringRes; }
    public int getRingDrawable() { return ringRes; }
    public int getButtonDrawable() { return ringRes; }
    public int getHeaderDrawable() { return ringRes; }
    public int getToolbarBackground() { return ringRes; }
    public int getLeftButtonBackground() { return ringRes; }
    public int getRightButtonBackground() { return ringRes; }

    public int getGradientRes() { return gradientRes; }
    public void setGradientRes(int gradientRes) { this.gradientRes = gradientRes; }
    public void setBackgroundRes(int gradientRes) { this.gradientRes = gradientRes; }
    public void setDrawableResId(int gradientRes) { this.gradientRes = gradientRes; }
    /**
     * setAccentColorRes stores into gradientRes, while getAccentColor reads colorRes.
     */
    public void setAccentColorRes(int gradientRes) { this.gradientRes = gradientRes; }
    public int getBackgroundDrawable() { return gradientRes; }
    public int getBackgroundRes() { return gradientRes; }
    public int getBackgroundResId() { return gradientRes; }
    public int getDrawableResId() { return gradientRes; }
    public int getMainBackground() { return gradientRes; }

    public int getThemeId() { return themeId; }
    public void setThemeId(int themeId) { this.themeId = themeId; }
    public int getThemeValue() { return themeId; }
    public int getCurrentTheme() { return themeId; }
    public int getTypeValue() { return themeId; }
    /**
     * getId and getThemeRes return themeId, not the list index.
     */
    public int getId() { return themeId; }
    public int getThemeRes() { return themeId; }

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    /**
     * Position and index are one field, the theme's place in the theme list.
     */
    public int getPosition() { return index; }
    public void setPosition(int index) { this.index = index; }
}
