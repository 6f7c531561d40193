/*
 * Drives a native exit-dialog view that the activity's layout holds: it finds the view, loads a
 * native ad into it, shows it when a load has finished and closes it on request or on back press.
 * CallInterstitial shows the dialog if an ad is ready; otherwise it starts a load and returns
 * false, so a later call can show it. Load and open events from the view are passed on to an
 * InterstitialHelperInterface listener.
 */
package landarix.ads;

import android.app.Activity;
import android.util.Log;

import com.renleria.puzzlegames.R;

public class AdMobNativeExitDialogHelper {
    /**
     * Null until the first load looks up the view, and set back to null when the dialog reports it
     * closed.
     */
    AdMobNativeExitDialog adMobNativeFullScreenInterstitial;
    public boolean showed = false;
    public Activity activityInstance = null;

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLoading = false;

    public interface InterstitialHelperInterface {
        void InterstitialClosed();

        void ImageUseInterstitialFinished();

        void OnNativeLoaded();

        void OnNativeOpened();
    }

    /**
     * Must be set before a load succeeds or the native is opened, because those callbacks call it
     * without a null check.
     */
    InterstitialHelperInterface interstitialHelperInterface;

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterfaceIn) {
        interstitialHelperInterface = interstitialHelperInterfaceIn;
    }

    public AdMobNativeExitDialogHelper(Activity activity) {
        activityInstance = activity;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial("YOUR_ADMOB_EXIT_NATIVE_ID");
    }

    /**
     * Returns true and sets showed only when a loaded ad was shown; otherwise it starts a load
     * with adUnitId and returns false.
     */
    public boolean CallInterstitial(Activity appActivityInstanse, String adUnitId) {

        if (CustomNativeInterstitialReadyAnPlayed(adUnitId)) {
            showed = true;
            return true;
        }
        return false;
    }

    public void closeAd() {
    }

    /**
     * Clears showed before closing; with no dialog held it does nothing, and showed keeps its
     * value.
     */
    public void closeAdmobNative() {
        if (adMobNativeFullScreenInterstitial != null) {
            showed = false;
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }
    }

    /**
     * Reads the dialog's own showed flag, not this helper's field; with no dialog held the answer
     * is false.
     */
    public boolean isShowed() {

        if (adMobNativeFullScreenInterstitial != null)
            return adMobNativeFullScreenInterstitial.showed;
        return false;
    }

    private void loadNativeFullScreenInterstitial(String adUnitId) {

        if (activityInstance != null) {
            // The view is looked up and given its listener only once, then reused for later loads;
            // after a close nulls the reference, the next load finds the view again and attaches a
            // new listener.
            if (adMobNativeFullScreenInterstitial == null) {
                // The activity's content view must already contain native_exit_dialog, since the
                // result is used at once without a null check.
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_exit_dialog);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialFailedToLoad() {
                        isLoading = false;
                        Log.e("!!!!!", "onInterstitialFailedToLoad: ");
                    }

                    @Override
                    public void onInterstitialLoaded() {
                        isLoading = false;
                        interstitialHelperInterface.OnNativeLoaded();
                    }

                    @Override
                    public void onInterstitalShown() {

                    }

                    @Override
                    public void onInterstitialClosed() {

                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        adMobNativeFullScreenInterstitial = null;

                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }
            // isLoading stays true until the view reports a load or a failure; with no activity
            // held, no load starts and the flag is unchanged.
            isLoading = true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, adUnitId);
        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed(String adUnitId) {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        } else {
            loadNativeFullScreenInterstitial(adUnitId);
            return false;
        }
    }

    /**
     * Returns true only when it closed a visible dialog, so the caller can treat the back press as
     * handled.
     */
    public boolean onBackPressed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isVisible()) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();
            return true;
        }
        return false;
    }


}
