/*
 * Keeps the text within the view's width and line limit by stepping the text size down one pixel
 * at a time from the largest size set, never below 8sp. Refitting runs when the text changes, when
 * the width changes and when the size is set from outside. The fitting flag marks a size set by
 * refit, so that size does not replace maxTextSize.
 */
package com.OblaRen.AutoTextFit;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, down to 8sp, until the text fits its width within maxLines
 * (one line when the layout sets no limit). The size set on the view is the largest one used.
 */
public class AutofitTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8f;
    /**
     * Ceiling in pixels; only the constructor and an outside setTextSize call change it, so
     * shrinking never lowers it.
     */
    private float maxTextSize;
    private boolean fitting;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            refit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit();
        }
    }

    private void refit() {
        // Compound padding is excluded; before layout the width is 0 and refit returns early.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        CharSequence text = getText();
        // maxTextSize is 0 while TextView's constructor sets the first text.
        if (maxTextSize <= 0 || width <= 0 || text == null) {
            return;
        }
        int lines = getMaxLines();
        // An unlimited maxLines (Integer.MAX_VALUE) is treated as one line, so such text shrinks
        // to fit a single line.
        if (lines <= 0 || lines == Integer.MAX_VALUE) {
            lines = 1;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // A copy is measured, so trying sizes never changes the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Example: from 40px, where 8sp is 21px, the sizes 40, 39, 38 and so on are tried until
        // one fits; the last step is clamped to minSize, which is kept even if the text still
        // overflows.
        while (size > minSize && !fits(text, paint, size, width, lines)) {
            size = Math.max(minSize, size - 1f);
        }
        // Skipping an unchanged size avoids a needless relayout.
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int lines) {
        paint.setTextSize(size);
        if (lines == 1) {
            return paint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), true);
        return layout.getLineCount() <= lines;
    }
}
