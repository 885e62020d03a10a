/*
 * Interface for an object whose Drawable can be read and replaced.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {

    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
