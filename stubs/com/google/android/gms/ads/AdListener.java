package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }
}
