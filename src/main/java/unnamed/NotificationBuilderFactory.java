/*
 * Wraps the two-argument Notification.Builder constructor, which ties the built notification to
 * the given channel id.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilderFactory {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
