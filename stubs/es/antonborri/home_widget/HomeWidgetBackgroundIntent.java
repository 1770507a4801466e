package es.antonborri.home_widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Replacement for home_widget's background intent: a broadcast within the app with a uri. */
public final class HomeWidgetBackgroundIntent {

    public static final HomeWidgetBackgroundIntent INSTANCE = new HomeWidgetBackgroundIntent();

    private HomeWidgetBackgroundIntent() {
    }

    public PendingIntent getBroadcast(Context context, Uri uri) {
        // Unlike home_widget, no receiver class is named, only this package.
        Intent intent = new Intent("es.antonborri.home_widget.BACKGROUND", uri).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
