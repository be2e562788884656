package notification;

import android.app.NotificationChannel;

/**
 * Builds the notification channels the receivers register (API 26 and up).
 */
public class NotificationChannelFactory {

    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
