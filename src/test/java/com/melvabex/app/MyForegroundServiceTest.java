/*
 * Checks that BootReceiver starts MyForegroundService for a boot-completed broadcast only. It also
 * checks that a started service is in the foreground with an ongoing notification on
 * AppInitializer's channel.
 */
package com.melvabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import startup.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class MyForegroundServiceTest {

    @Test
    public void onlyBootCompletedStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        // Called directly, a null intent and an unrelated action both reach the receiver's own
        // check and must start nothing.
        new BootReceiver().onReceive(app, null);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());
        // Sent through the application, the broadcast is queued on the main looper; idling
        // delivers it to BootReceiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startedServiceRunsInTheForeground() {
        MyForegroundService service = Robolectric.buildService(MyForegroundService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(AppInitializer.channelId, notification.getChannelId());
        // setOngoing(true) is what sets FLAG_ONGOING_EVENT.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
