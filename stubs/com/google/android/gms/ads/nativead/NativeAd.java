package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * Its headline, body and call to action name its ad unit.
 */
public class NativeAd {
    private final String adUnitId;
    final AdListener adListener;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Native ad from " + adUnitId;
    }

    public String getCallToAction() {
        return "Open " + adUnitId;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
