package channel;

/**
 * Hook run before a receiver creates its channel. It has no context, so it registers nothing; the
 * caller creates and registers the channel itself.
 */
public class NotificationChannelSetup {

    public static void setup() {
    }
}
