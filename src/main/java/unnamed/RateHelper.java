package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when the home screen offers the rate prompt. Every showing of the home screen counts one
 * launch in the "rate_app" preferences (the file the rate sheet writes); the prompt is due at
 * LAUNCHES_UNTIL_PROMPT launches unless the user rated already or asked never to be asked again.
 * The count starts over when the prompt is offered, so a prompt closed without an answer comes
 * back only after as many launches again.
 */
public class RateHelper {
    public static final long LAUNCHES_UNTIL_PROMPT = 5;

    public static boolean shouldShowRate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("rate_app", 0);
        if (prefs.getBoolean("dontshowagain", false) || prefs.getBoolean("NEVER_ASK_AGAIN", false)) {
            return false;
        }
        long launches = prefs.getLong("launch_count", 0) + 1;
        boolean due = launches >= LAUNCHES_UNTIL_PROMPT;
        prefs.edit().putLong("launch_count", due ? 0 : launches).apply();
        return due;
    }
}
