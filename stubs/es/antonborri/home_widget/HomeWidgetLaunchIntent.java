package es.antonborri.home_widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Replacement for home_widget's launch intent: it opens an activity with a uri. */
public final class HomeWidgetLaunchIntent {

    public static final HomeWidgetLaunchIntent INSTANCE = new HomeWidgetLaunchIntent();

    private HomeWidgetLaunchIntent() {
    }

    public PendingIntent getActivity(Context context, Class<? extends Activity> activityClass, Uri uri) {
        // Unlike home_widget, the intent gets no action and only FLAG_IMMUTABLE.
        Intent intent = new Intent(context, activityClass).setData(uri);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
