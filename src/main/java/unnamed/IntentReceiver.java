/*
 * Single-method interface for code that handles an Intent along with a Context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
    public void handleIntent(Context context, Intent intent);
}
