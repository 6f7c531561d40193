/*
 * Sets up the process-wide ad and analytics services when the app starts: it initializes the
 * Mobile Ads SDK, creates the launch app-open manager and starts its first load, then starts
 * Flurry analytics.
 */
package com.renleria.puzzlegames;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import landarix.ads.AppOpenManager;

public class AppClass extends Application {

    /**
     * Held statically so other code can reach the launch ad manager; it is assigned once, in
     * onCreate.
     */
    public static AppOpenManager appOpenManager;
    /**
     * AppOpenManager sets this to true after it shows the launch ad; from then on its
     * showAdIfAvailable only starts fetches and shows nothing.
     */
    public static boolean onCreatedShowed = false;
    public static boolean onResumeFlag = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenManager = new AppOpenManager(this);

        appOpenManager.fetchAd();
        FlurryAgent.Builder flurryAgentBuilder = new FlurryAgent.Builder()
                .withDataSaleOptOut(false)
                .withCaptureUncaughtExceptions(true)
                .withIncludeBackgroundSessionsInMetrics(true)
                .withLogLevel(Log.ERROR)
                .withPerformanceMetrics(FlurryPerformance.ALL);
        flurryAgentBuilder.build(this, BuildConfig.Analytics);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded from the start.
        MultiDex.install(this);
    }
}
