/*
 * Arranges its children on a circle around one center child, with a white rounded background drawn
 * by a shape drawable. Adding or removing a child posts one relayout task, and inflation or a
 * radius change lays out at once. The center child is the one whose id equals
 * ViewIds.viewIdLowerB, and children tagged "skip" are left where they are.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class CircularLayout extends ConstraintLayout {

    /**
     * Distance in pixels from the center child, read from a styled attribute that defaults to 0.
     */
    public int radius;
    public final Runnable updateLayoutTask;

    public ShapeBackgroundDrawable shapeDrawable;

    public CircularLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CircularLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        // Inflation calls addView before updateLayoutTask is set. scheduleUpdate does nothing
        // then, because getHandler returns null while the view is detached.
        LayoutInflater.from(context).inflate(LayoutResources.circularLayout, this);

        ViewSupport.setBackground(this, createBackground());

        TypedArray obtainStyledAttributes =
                context.obtainStyledAttributes(attributeSet, ResourceIds.circularLayoutAttrs, i, 0);
        radius = obtainStyledAttributes.getDimensionPixelSize(ResourceIds.circularLayoutRadius, 0);
        updateLayoutTask = new Runnable() {
            @Override
            public void run() {
                updateCircularLayout();
            }
        };
        obtainStyledAttributes.recycle();
    }

    public static boolean isSkipView(View child) {
        return "skip".equals(child.getTag());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // ConstraintSet addresses views by id, so a child without one (-1) gets a generated id
        // before the layout runs.
        if (child.getId() == -1) {
            child.setId(ViewSupport.generateViewId());
        }
        // Removing any pending task before posting coalesces a burst of adds into one relayout.
        scheduleUpdate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        updateCircularLayout();
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        scheduleUpdate();
    }

    @Override
    public void setBackgroundColor(int i) {
        // Recolors the shape drawable instead of replacing the background, so the rounded shape
        // stays.
        shapeDrawable.setFillColor(ColorStateList.valueOf(i));
    }

    public final Drawable createBackground() {
        shapeDrawable = new ShapeBackgroundDrawable();
        shapeDrawable.setCornerSize(new ProportionalCornerSize(0.5f));
        // -1 as an ARGB int is opaque white.
        shapeDrawable.setFillColor(ColorStateList.valueOf(-1));
        return shapeDrawable;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int i) {
        radius = i;
        updateCircularLayout();
    }

    public void updateCircularLayout() {
        int childCount = getChildCount();
        // Starts at 1 for the center child and adds one per skipped child. For example, with 5
        // children, one center and one skipped, i is 2, the step is 360/3 = 120, and the other
        // three sit at 0, 120 and 240 degrees.
        int i = 1;
        for (int i2 = 0; i2 < childCount; i2++) {
            if (isSkipView(getChildAt(i2))) {
                i++;
            }
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        float f = 0.0f;
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = getChildAt(i3);

            // Spread every child except the center view and skipped views evenly on a circle around the center view.
            if (childAt.getId() != ViewIds.viewIdLowerB && !isSkipView(childAt)) {
                constraintSet.constrainCircle(childAt.getId(), ViewIds.viewIdLowerB, radius, f);
                f += 360.0f / ((float) (childCount - i));
            }
        }
        constraintSet.applyTo(this);
    }

    public final void scheduleUpdate() {
        // With no handler, the view is not attached and nothing is posted; onFinishInflate lays
        // out directly instead.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(updateLayoutTask);
            handler.post(updateLayoutTask);
        }
    }
}
