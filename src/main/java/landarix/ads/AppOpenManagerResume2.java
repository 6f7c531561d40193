/*
 * Keeps one app-open ad for the second resume ad unit: fetchAd loads it and reports success or
 * failure to an AppOpenAdOnLoadListener. showAdIfAvailable shows it over currentActivity, which
 * the activity callbacks set, and returns whether it did. When the ad is dismissed, the reference
 * is dropped and a new load starts, so one ad is ready for each show.
 */
package landarix.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renleria.puzzlegames.BuildConfig;

public class AppOpenManagerResume2 implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID2 = BuildConfig.AdMob_App_Open_Resume2;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    private AppOpenAd appOpenAd = null;
    /**
     * An instance field, so each manager tracks only its own ad being on screen.
     */
    private boolean isShowingAd = false;

    private final Activity myActivity;

    private Activity currentActivity;
    private AppOpenAdOnLoadListener appOpenAdOnLoadListener;

    /**
     * Constructor.
     */
    public AppOpenManagerResume2(Activity myActivity, AppOpenAdOnLoadListener _appOpenAdOnLoadListener) {
        this.myActivity = myActivity;
        this.appOpenAdOnLoadListener = _appOpenAdOnLoadListener;
        // Registers only for process lifecycle events; no activity callbacks are registered here,
        // so currentActivity is assigned only if they are delivered to this object.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public boolean showAdIfAvailable() {
        // Needs both no ad on screen and an ad held; for example, with nothing loaded, the call
        // starts a fetch and returns false.
        if (!isShowingAd && isAdAvailable()) {
            Log.e("AdsTest453", "Will show ad.   resume");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Starts the next load right after dismissal; it is not skipped,
                            // because appOpenAd was just set to null.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Drops the ad so the next fetchAd loads a new one.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set from the SDK callback, so it only turns true once the ad is
                            // actually on screen.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is used without a null check, so it must hold the activity to show
            // over.
            appOpenAd.show(currentActivity);
            return true;

        } else {
            Log.e("AdsTest453", "On test.");
            fetchAd();
            return false;
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.e("TestNewAds123", "onStart");
    }

    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        Log.e("AdsLoaded123", "start");
        // A held ad is never replaced, so the listener is not called again until that ad is
        // dismissed or fails to show.
        if (isAdAvailable()) {
            // For example, while an ad is on screen appOpenAd is still set, so a call from
            // showAdIfAvailable ends here.
            return;
        }
        Log.e("AdsLoaded123", "start2");
        // A new callback is made for each load; calls made before an earlier load finishes each
        // send a request, and the ad that arrives last is kept.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        // The listener passed to the constructor is called directly, so it must be
                        // non-null.
                        appOpenAdOnLoadListener.onAdLoaded();
                        Log.e("loadAds", "onResume2  -  onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // appOpenAd is left null, so the next fetchAd call tries again.
                        appOpenAdOnLoadListener.onAdLoadedFailed();
                        Log.e("loadAds", "onResume2  -  onAdFailedToLoad");
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myActivity, AD_UNIT_ID2, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        Log.e("AdsLoaded123", "end");
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }



    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only tracks the resumed activity; unlike the launch manager, this manager does not show
        // an ad on resume.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only if the destroyed activity is the one held, so destroying an older activity
        // keeps the newer reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }


    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {


    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {


    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }
}
