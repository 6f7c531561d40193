package landarix.ads;

/**
 * Hears the outcome of each load that AppOpenManagerResume and AppOpenManagerResume2 start.
 */
public interface AppOpenAdOnLoadListener {
    void onAdLoaded();

    /**
     * Comes instead of onAdLoaded when the ad unit has no fill.
     */
    void onAdLoadedFailed();
}
