/*
 * Loads one native ad through AdLoader. On ShowInterstitial it binds the ad's headline, body and
 * call to action into the inflated NativeAdView and makes itself visible. Load results, the show,
 * the close button and ad clicks all reach the AdMobNativeFullScreenInterface, so it must be set
 * before any of them fire. The exit button finishes the activity last passed to LoadNativeAd.
 * nativeAd is shared state: each load sets it and CloseInterstititial clears it.
 */
package landarix.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renleria.puzzlegames.R;

/**
 * Exit dialog that covers its activity's layout with a native ad. It stays hidden until
 * ShowInterstitial is called.
 */
public class AdMobNativeExitDialog extends FrameLayout {
    /**
     * Tracks only ShowInterstitial and CloseInterstititial; isVisible reads the view's actual
     * visibility instead.
     */
    public boolean showed = false;

    public interface AdMobNativeFullScreenInterface {
        void onInterstitialFailedToLoad();

        void onInterstitialLoaded();

        void onInterstitalShown();

        void onInterstitialClosed();

        void OnNativeOpened();
    }

    private AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    private Activity activityInstance;
    private NativeAd nativeAd;

    public AdMobNativeExitDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.native_exit_dialog, this);
        // Needs LoadNativeAd to have stored the activity before this button is clicked.
        findViewById(R.id.exit_button).setOnClickListener(v -> activityInstance.finish());
        // Only notifies; the view stays visible until CloseInterstititial hides it.
        findViewById(R.id.close_button).setOnClickListener(v -> adMobNativeFullScreenInterface.onInterstitialClosed());
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterfaceIn) {
        adMobNativeFullScreenInterface = adMobNativeFullScreenInterfaceIn;
    }

    /**
     * Each call starts a new request, and whichever ad arrives last replaces nativeAd.
     */
    public void LoadNativeAd(Activity activity, String adUnitId) {
        activityInstance = activity;
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(ad -> {
                    // Stored before notifying, so a listener that shows at once finds the ad.
                    nativeAd = ad;
                    adMobNativeFullScreenInterface.onInterstitialLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                    }

                    @Override
                    public void onAdOpened() {
                        adMobNativeFullScreenInterface.OnNativeOpened();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public boolean isNativeAdLoaded() {
        return nativeAd != null;
    }

    /**
     * Requires a loaded ad, which isNativeAdLoaded reports; the fields are filled before the view
     * becomes visible and before the listener hears of it.
     */
    public void ShowInterstitial() {
        ((TextView) findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        ((TextView) findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        TextView callToAction = findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getCallToAction());
        NativeAdView nativeAdView = findViewById(R.id.native_ad_view);
        // The call to action view is registered before setNativeAd, so clicks on it count as ad
        // clicks.
        nativeAdView.setCallToActionView(callToAction);
        nativeAdView.setNativeAd(nativeAd);
        setVisibility(VISIBLE);
        showed = true;
        adMobNativeFullScreenInterface.onInterstitalShown();
    }

    /** Hides the dialog and drops the shown ad, so a new one has to be loaded. */
    public void CloseInterstititial() {
        setVisibility(GONE);
        showed = false;
        nativeAd = null;
    }

    public boolean isVisible() {
        // INVISIBLE and GONE both count as hidden.
        return getVisibility() == VISIBLE;
    }
}
