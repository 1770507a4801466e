/*
 * Launches MainActivity under Robolectric and checks its startup. Without notification permission
 * it must create the service channel and ask for POST_NOTIFICATIONS, but start no service. With
 * the permission granted beforehand it must start MyForegroundService; MainActivityTest reuses
 * start.
 */
package com.melvabex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.core.app.NotificationManagerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import startup.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static MainActivity start() {
        // Runs create, start and resume so everything MainActivity does in those callbacks has
        // happened before the checks.
        return Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
    }

    @Test
    public void startCreatesTheChannelAndAsksForNotifications() {
        MainActivity activity = start();
        assertNotNull(NotificationManagerCompat.from(activity).getNotificationChannel(AppInitializer.channelId));
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void startWithNotificationsAllowedStartsTheService() {
        // Granted on the application before the activity exists, so the activity's permission
        // check sees it as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = start();
        assertEquals(MyForegroundService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}
