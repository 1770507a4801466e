package com.google.android.gms.ads.nativead;

/** Stand-in for the Mobile Ads SDK's native ad: its headline and body. */
public class NativeAd {

    private final String headline;
    private final String body;

    /**
     * Built directly here; the SDK's is abstract.
     */
    public NativeAd(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }
}
