/*
 * Flutter host activity that, when the engine is configured, runs app startup, asks for the
 * notification permission, registers a native ad factory and opens a wifiSettings method channel.
 * MyForegroundService is started in one of two ways: at once, if POST_NOTIFICATIONS is already
 * granted, or from onRequestPermissionsResult once the user grants it. If the user denies it, the
 * service is not started from here. The ad factory is unregistered when the engine is cleaned up.
 */
package com.melvabex.app;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdFactoryExample;

import startup.AppInitializer;

public final class MainActivity extends FlutterActivity {

    private final String logTag = "MainActivityABC";


    // Request notification permissions
    private void requestNotificationPermission() {
        List<String> permissions = new ArrayList<>();
        // Only POST_NOTIFICATIONS is checked. Collecting it in a list lets the request below take
        // an array.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(android.Manifest.permission.POST_NOTIFICATIONS);
        }

        if (!permissions.isEmpty()) {
            // Request code 100 is not checked in the result callback, which looks only at the
            // first grant result.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 100);
        } else {
            startForegroundMonitor();
        }
    }

    // Handle the result of the notification permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, is treated as not granted.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i(logTag, "onRequestPermissionsResult: ABCBCBC");
            startForegroundMonitor();
        }
    }

    // Configure the Flutter engine
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Startup runs before the permission request, so it has finished before the service can be
        // started from this activity.
        AppInitializer.initialize(this);
        requestNotificationPermission();
        // Register the native ad factory
        // The id "adFactoryExample" must match the name the Dart side asks for and the one removed
        // in cleanUpFlutterEngine.
        GoogleMobileAdsPlugin.registerNativeAdFactory(flutterEngine, "adFactoryExample", new NativeAdFactoryExample(getLayoutInflater()));
        // Set up method channel for Wi-Fi settings
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "wifiSettings").setMethodCallHandler((call, result) -> {
            // Only openWifi is handled, by opening the system Wi-Fi settings screen; any other
            // method reports notImplemented to Dart.
            if ("openWifi".equals(call.method)) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } else {
                result.notImplemented();
            }
        });
    }

    // Clean up the Flutter engine
    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        GoogleMobileAdsPlugin.unregisterNativeAdFactory(flutterEngine, "adFactoryExample");
    }

    // Start the foreground service
    private void startForegroundMonitor() {
        Log.i(logTag, "startForegroundService: ");
        Intent serviceIntent = new Intent(this, MyForegroundService.class);
        // Using startForegroundService means the service must call startForeground soon after it
        // starts.
        ContextCompat.startForegroundService(this, serviceIntent);
        Log.i(logTag, "MainActivityABC MyForegroundService : granted phone state:");
    }
}
