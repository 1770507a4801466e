/*
 * Registers the low-importance notification channel that MyForegroundService posts to; initialize
 * has to run before that service starts, and calling it again with the same id adds no second
 * channel.
 */
package startup;

import android.content.Context;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;

public final class AppInitializer {

    public static final String channelId = "foreground_service";

    public static void initialize(Context context) {
        // On Android 13 and later the notification prompt shows only once a channel exists.
        NotificationChannelCompat channel = new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("Background service")
                .build();
        NotificationManagerCompat.from(context).createNotificationChannel(channel);
    }
}
