package unnamed;

import android.content.Context;

/**
 * The name AccountLoader opens the shared database by. Schema, handle and opening are
 * CallDatabaseHelper's; this adds no state of its own.
 */
final class ColorHolder extends CallDatabaseHelper {

    private ColorHolder(Context context) {
        super(context, null, null, 1);
    }

    static void initialize(Context context) {
        getInstance(context);
    }
}
