package unnamed;

/**
 * Called before a notification channel is created. Channels are created by the caller
 * (NotificationChannelFactory); there is nothing to set up before that.
 */
public class NotificationChannels {
    public static void prepare() {
    }
}
