/*
 * Wraps the NotificationChannel constructor, passing id, visible name and importance straight
 * through.
 */
package unnamed;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
