/*
 * Creates two resume app-open ad managers, registers both for the application's activity lifecycle
 * callbacks and starts a load in each. It then sets up the native exit dialog helper, with this
 * activity as its listener, and starts the helper's loads. onRestart offers the first manager's ad
 * and falls back to the second, and back presses reach the exit helper before the default
 * handling.
 */
package com.renleria.puzzlegames;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import landarix.ads.AdMobNativeExitDialogHelper;
import landarix.ads.AppOpenAdOnLoadListener;
import landarix.ads.AppOpenManagerResume;
import landarix.ads.AppOpenManagerResume2;

/**
 * The launcher activity. It creates the resume app-open ads and the native exit dialog and sets
 * them going.
 */
public class MainActivity extends Activity implements AppOpenAdOnLoadListener,
        AdMobNativeExitDialogHelper.InterstitialHelperInterface {

    private AppOpenManagerResume appOpenManagerResume;
    private AppOpenManagerResume2 appOpenManagerResume2;
    private AdMobNativeExitDialogHelper adMobNativeExitDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        appOpenManagerResume = new AppOpenManagerResume(this, this);
        appOpenManagerResume2 = new AppOpenManagerResume2(this, this);
        getApplication().registerActivityLifecycleCallbacks(appOpenManagerResume);
        getApplication().registerActivityLifecycleCallbacks(appOpenManagerResume2);
        appOpenManagerResume.fetchAd();
        appOpenManagerResume2.fetchAd();

        adMobNativeExitDialogHelper = new AdMobNativeExitDialogHelper(this);
        adMobNativeExitDialogHelper.setInterstitialHelperInterface(this);
        adMobNativeExitDialogHelper.LoadAllInterstititalsOnStart();
    }

    /**
     * The user came back to the app. The launch ad clears AppClass.onResumeFlag, so the return
     * right after it shows no resume ad; every return sets the flag again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // The && skips both managers while the flag is false; with it true, a false result from
        // the first manager, say after its unit had no fill, hands this return to the second.
        if (AppClass.onResumeFlag && !appOpenManagerResume.showAdIfAvailable()) {
            appOpenManagerResume2.showAdIfAvailable();
        }
        // Set after the check, so a clear by the launch ad skips only this one return.
        AppClass.onResumeFlag = true;
    }

    @Override
    public void onBackPressed() {
        // A true result from either helper call consumes the press; only when both return false
        // does the default handling run and finish the activity.
        if (adMobNativeExitDialogHelper.onBackPressed()) {
            return;
        }
        if (adMobNativeExitDialogHelper.CallInterstitial(this, BuildConfig.ADMOB_EXIT_NATIVE)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onAdLoaded() {
        // AppTest counts these tags and message prefixes through ShadowLog, so renaming them
        // breaks its assertions.
        Log.e("loadAds", "MainActivity  -  onAdLoaded");
    }

    @Override
    public void onAdLoadedFailed() {
        Log.e("loadAds", "MainActivity  -  onAdLoadedFailed");
    }

    @Override
    public void InterstitialClosed() {
        Log.e("!!!!!", "InterstitialClosed: ");
    }

    @Override
    public void ImageUseInterstitialFinished() {
        Log.e("!!!!!", "ImageUseInterstitialFinished: ");
    }

    @Override
    public void OnNativeLoaded() {
        Log.e("!!!!!", "OnNativeLoaded: ");
    }

    @Override
    public void OnNativeOpened() {
        Log.e("!!!!!", "OnNativeOpened: ");
    }
}
