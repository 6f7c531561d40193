package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * A click on the call to action view reaches the ad's AdListener.
 */
public class NativeAdView extends FrameLayout {
    private View callToActionView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Only wires the call-to-action click, unlike the SDK.
     */
    public void setNativeAd(NativeAd nativeAd) {
        callToActionView.setOnClickListener(v -> nativeAd.adListener.onAdOpened());
    }
}
