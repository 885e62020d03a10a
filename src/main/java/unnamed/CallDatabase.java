package unnamed;

import android.content.Context;

/**
 * The name CallBeanStore opens the shared database by. Schema, handle and opening are
 * CallDatabaseHelper's; this adds no state of its own.
 */
final class CallDatabase extends CallDatabaseHelper {

    private CallDatabase(Context context) {
        super(context, null, null, 1);
    }

    static void init(Context context) {
        getInstance(context);
    }
}
