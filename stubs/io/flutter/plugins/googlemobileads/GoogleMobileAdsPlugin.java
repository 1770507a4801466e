package io.flutter.plugins.googlemobileads;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the google_mobile_ads plugin: it keeps native ad factories by engine and id. */
public final class GoogleMobileAdsPlugin {

    private static final Map<FlutterEngine, Map<String, NativeAdFactory>> factories = new HashMap<>();

    /**
     * Returns nothing here; the plugin's version returns a boolean.
     */
    public static void registerNativeAdFactory(FlutterEngine engine, String factoryId, NativeAdFactory factory) {
        factories.computeIfAbsent(engine, key -> new HashMap<>()).put(factoryId, factory);
    }

    /**
     * The plugin's version returns the removed factory.
     */
    public static void unregisterNativeAdFactory(FlutterEngine engine, String factoryId) {
        factories.getOrDefault(engine, new HashMap<>()).remove(factoryId);
    }

    public static NativeAdView createNativeAd(FlutterEngine engine, String factoryId, NativeAd nativeAd, Map<String, Object> customOptions) {
        NativeAdFactory factory = factories.getOrDefault(engine, new HashMap<>()).get(factoryId);
        return factory == null ? null : factory.createNativeAd(nativeAd, customOptions);
    }

    public interface NativeAdFactory {
        NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions);
    }
}
