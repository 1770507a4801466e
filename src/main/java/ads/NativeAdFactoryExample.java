/*
 * Turns a loaded native ad into a view for the google_mobile_ads plugin. It inflates the native_ad
 * layout and copies the ad's headline and body into that layout's two text views. It then
 * registers those views as the ad's headline and body assets, and attaches the ad last.
 */
package ads;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melvabex.app.R;

import io.flutter.plugins.googlemobileads.GoogleMobileAdsPlugin;

import java.util.Map;

public final class NativeAdFactoryExample implements GoogleMobileAdsPlugin.NativeAdFactory {

    private final LayoutInflater layoutInflater;

    public NativeAdFactoryExample(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    @Override
    public NativeAdView createNativeAd(NativeAd nativeAd, Map<String, Object> customOptions) {
        // The cast assumes native_ad's root is a NativeAdView; with a null parent the inflated
        // view is left unattached.
        NativeAdView adView = (NativeAdView) layoutInflater.inflate(R.layout.native_ad, null);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setNativeAd(nativeAd);
        return adView;
    }
}
