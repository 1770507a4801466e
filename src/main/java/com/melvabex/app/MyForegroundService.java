/*
 * Runs as a foreground service: every start posts an ongoing notification on AppInitializer's
 * channel and asks the system to recreate the service if it is killed; binding is refused with
 * null.
 */
package com.melvabex.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import startup.AppInitializer;

public final class MyForegroundService extends Service {

    private static final int notificationId = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, AppInitializer.channelId)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setOngoing(true)
                .build();
        // On Android 8 and later the channel must already exist, so AppInitializer.initialize has
        // to run before this.
        startForeground(notificationId, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
