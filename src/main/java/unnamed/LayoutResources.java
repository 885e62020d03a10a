/*
 * Aliases three generated layout ids under the names callers use; each holds its R.layout value.
 */
package unnamed;

import com.OblaRen.OneTouch.R;

/** Layout ids. */
public final class LayoutResources {
    public static final int callDetailRow = R.layout.call_detail_row;
    public static final int callGroupRow = R.layout.call_group_row;
    public static final int circularLayout = R.layout.circular_layout;
}
