package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for the Mobile Ads SDK's native ad view: it holds its ad and the views bound to it. */
public class NativeAdView extends FrameLayout {

    private NativeAd nativeAd;
    private View headlineView;
    private View bodyView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Only stores the ad; the SDK's view also registers it for impression and click tracking.
     */
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }
}
