package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
