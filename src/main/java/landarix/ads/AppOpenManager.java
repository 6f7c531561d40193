package landarix.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renleria.puzzlegames.AppClass;
import com.renleria.puzzlegames.BuildConfig;

/**
 * Shows an app-open ad at launch. It loads the ad as soon as it is created and tries to show it
 * the moment it arrives, or, with no activity to show over, when the next activity resumes.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  SharedPreferences sharedpreferences;
  private static final String LOG_TAG = "AppOpenManager";
  private static final String AD_UNIT_ID = BuildConfig.AdMob_App_Open;
  private boolean createAppShowed = false;

  private AppOpenAd appOpenAd = null;
  /**
   * Static, so it is shared by every instance of this class.
   */
  private static boolean isShowingAd = false;

  private final AppClass myApplication;

  private Activity currentActivity;

  /** Constructor. */
  public AppOpenManager(AppClass myApplication) {
    this.myApplication = myApplication;
    this.myApplication.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {

    sharedpreferences = myApplication.getApplicationContext()
            .getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE);

    Boolean NoAdds = sharedpreferences.getBoolean("NoAdsAS",false);
    Log.e("NoAdsBought","NoAdsBought  " + NoAdds);
      // Shows only when no ad is showing, one is loaded, an activity is there, the NoAdsAS
      // preference is false and AppClass.onCreatedShowed is still false. In every other case it
      // starts a fetch instead.
      if (!isShowingAd && isAdAvailable() && currentActivity != null && !NoAdds &&  !AppClass.onCreatedShowed) {
        Log.e("AdsTest453", "Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                  @Override
                  public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowingAd = false;
                  }

                  @Override
                  public void onAdFailedToShowFullScreenContent(AdError adError) {
                  }

                  @Override
                  public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                  }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // currentActivity comes from the lifecycle callbacks below.
        appOpenAd.show(currentActivity);
        // Once set, later calls in this process take the fetch branch and never show again.
        AppClass.onCreatedShowed = true;
        AppClass.onResumeFlag = false;


      } else {
        Log.e("AdsTest453","On test.");
        fetchAd();
      }
    }


  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    Log.e("TestNewAds123","onStart");
  }

  /**
   * Returns early while a loaded ad is held. Otherwise it replaces loadCallback and starts a new
   * load.
   */
  public void fetchAd() {
    // Have unused ad, no need to fetch another.
    if (isAdAvailable()) {
      return;
    }

     loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdLoaded(AppOpenAd ad) {
            super.onAdLoaded(ad);
            appOpenAd = ad;
            // createAppShowed is never set in this class, so every successful load attempts a
            // show. AppClass.onCreatedShowed is what limits it to one.
            if (!createAppShowed) {
              showAdIfAvailable();
            }

            Log.e("AdsLoaded123", "ggggg");


          }
        };
    AdRequest request = getAdRequest();
    AppOpenAd.load(
        myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
  }

  /** Creates and returns ad request. */
  private AdRequest getAdRequest() {
    return new AdRequest.Builder().build();
  }

  /** Utility method that checks if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

  @Override
  public void onActivityStarted(@NonNull Activity activity) {
    currentActivity = activity;
  }



  @Override
  public void onActivityResumed(@NonNull Activity activity) {
    currentActivity = activity;
    if (isAdAvailable()) {
      showAdIfAvailable();
    }
  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
  if (currentActivity == activity) {
    currentActivity = null;
  }


  }

  @Override public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

  }

  @Override public void onActivityPaused(@NonNull Activity activity) {


  }

  @Override public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {


  }

  @Override public void onActivityStopped(@NonNull Activity activity) {

  }
}
