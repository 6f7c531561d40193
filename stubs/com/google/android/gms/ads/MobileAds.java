package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls. */
public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Completes on the next main-looper turn, doing no setup.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("MobileAds", "Mobile Ads initialized");
            listener.onInitializationComplete(new InitializationStatus() {});
        });
    }
}
