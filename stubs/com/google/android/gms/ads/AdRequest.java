package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members this app calls.
 * A request answers on the main looper after a short delay, as over the network: with an ad, or
 * with no fill for an ad unit that a test's own call to setNoFill named.
 */
public class AdRequest {
    private static final Set<String> noFillAdUnits = new HashSet<>();

    public static void setNoFill(String adUnitId, boolean noFill) {
        if (noFill) {
            noFillAdUnits.add(adUnitId);
        } else {
            noFillAdUnits.remove(adUnitId);
        }
    }

    private AdRequest() {
    }

    /** Sends the request for adUnitId; runs onLoaded, or onFailed with no fill. */
    public void send(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        // Answers after a fixed 500 ms with no network, unlike the SDK.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (noFillAdUnits.contains(adUnitId)) {
                Log.i("Ads", "No fill for " + adUnitId);
                onFailed.accept(new LoadAdError());
            } else {
                Log.i("Ads", "Ad loaded for " + adUnitId);
                onLoaded.run();
            }
        }, 500);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
