/*
 * Starts MainActivity and checks three of its jobs. These are the answer to the notification
 * permission request, the wifiSettings method channel, and registering and unregistering the
 * adFactoryExample native ad factory on its Flutter engine.
 */
package com.melvabex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fixed texts let the factory's view be matched against the ad it was given.
     */
    private final NativeAd ad = new NativeAd("Headline", "Body");

    @Test
    public void onlyAGrantedAnswerStartsTheService() {
        MainActivity activity = AppStartTest.start();
        String[] asked = {Manifest.permission.POST_NOTIFICATIONS};
        // Each call passes request code 100. A denial and the empty arrays of an interrupted
        // request must both leave the service unstarted; only the grant below starts it.
        activity.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertNull(shadowOf(activity).getNextStartedService());
        activity.onRequestPermissionsResult(100, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(MyForegroundService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void wifiSettingsChannelOpensWifiOnlyForOpenWifi() {
        MainActivity activity = AppStartTest.start();
        BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
        boolean[] notImplemented = {false};
        // Unknown methods must be answered with notImplemented; the lambda sets an array element
        // because it cannot assign a local variable.
        messenger.send("wifiSettings", new MethodCall("openBluetooth"), () -> notImplemented[0] = true);
        assertTrue(notImplemented[0]);
        // With Assert::fail as the result, any notImplemented answer to openWifi fails the test.
        messenger.send("wifiSettings", new MethodCall("openWifi"), Assert::fail);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void nativeAdFactoryShowsTheAd() {
        // Building through a started activity's engine only works if MainActivity registered the
        // factory under adFactoryExample on that engine.
        NativeAdView view = GoogleMobileAdsPlugin.createNativeAd(AppStartTest.start().getFlutterEngine(), "adFactoryExample", ad, null);
        assertSame(ad, view.getNativeAd());
        assertEquals("Headline", ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals("Body", ((TextView) view.getBodyView()).getText().toString());
    }

    @Test
    public void destroyUnregistersTheAdFactory() {
        // setup drives the activity up to resumed, so destroy is a normal teardown.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FlutterEngine engine = controller.get().getFlutterEngine();
        controller.destroy();
        // Once the activity is destroyed, the engine has no factory under that id, so the plugin
        // returns null rather than a view.
        assertNull(GoogleMobileAdsPlugin.createNativeAd(engine, "adFactoryExample", ad, null));
    }
}
