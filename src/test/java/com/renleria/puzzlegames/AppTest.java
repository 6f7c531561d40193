/*
 * Starts the app through its launcher intent under Robolectric and drives MainActivity's lifecycle
 * and back presses. It checks which ad dialogs show, over which activity, and what is logged. Ads
 * answer on the main looper after a delay, so each step that waits for one calls idle.
 * Process-wide state is reset around every test: AppClass's flags before it, and the no-fill
 * setting and any showing dialog after it. A shown app-open ad is identified by the ad unit on its
 * close button, and loads are counted by log prefix.
 */
package com.renleria.puzzlegames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;

import landarix.ads.AdMobNativeExitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The app's features, run as Robolectric starts the app from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void resetProcessState() {
        // AppClass's static fields outlive one test in Robolectric's sandbox.
        AppClass.onCreatedShowed = false;
        AppClass.onResumeFlag = false;
    }

    @After
    public void closeShownAds() {
        // Only this unit is ever set to no fill, in secondResumeAdShowsWhenTheFirstUnitHasNone,
        // and AdRequest keeps that set in a static field, so it would carry into later tests.
        AdRequest.setNoFill(BuildConfig.AdMob_App_Open_Resume, false);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Dismissing runs the ads' dismiss callbacks; idle lets any load they start answer inside
        // this test.
        idle();
    }

    private static void idle() {
        // One second outlasts the 500 ms that AdRequest.send waits before answering, so a load
        // started before the call has its result when the call returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops being MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static void returnToApp(ActivityController<MainActivity> controller) {
        // restart is what calls MainActivity.onRestart, where the resume ad is chosen.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    /** Comes back to the app after a second MainActivity, the current one, was destroyed. */
    private static void returnAfterTheCurrentActivityIsDestroyed(ActivityController<MainActivity> controller) {
        // This second launch runs onCreate again, so new managers start their own resume loads,
        // and these count in later log totals. Stopping controller first and then destroying the
        // other activity leaves no current activity when controller returns.
        ActivityController<MainActivity> other = launch();
        idle();
        controller.pause().stop();
        other.pause().stop().destroy();
        // Set so onRestart's check passes and an ad is offered with nothing to show over.
        AppClass.onResumeFlag = true;
        returnToApp(controller);
    }

    private static long logged(String tag, String message) {
        // A prefix also matches longer messages: 'MainActivity  -  onAdLoaded' would count
        // onAdLoadedFailed lines too, while 'onResume  -  ' does not match 'onResume2  -  '.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(message)).count();
    }

    private static String shownAdUnit(Dialog ad) {
        // AppOpenAd.show labels this button 'Close ad ' plus its ad unit, which tells which unit's
        // ad is showing.
        return ((Button) ad.findViewById(android.R.id.closeButton)).getText().toString();
    }

    @Test
    public void appStartsFromTheLauncher() {
        ActivityController<MainActivity> controller = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppClass);
        // Nothing yet: the load answers only once the looper advances.
        assertFalse(AppClass.appOpenManager.isAdAvailable());
        idle();
        assertEquals(1, logged("MobileAds", "Mobile Ads initialized"));
        assertEquals(1, logged("FlurryAgent", "Session started for " + BuildConfig.Analytics));
        assertTrue(AppClass.appOpenManager.isAdAvailable());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void launchAdShowsOncePerProcessOverMainActivity() {
        AppClass.onResumeFlag = true;
        MainActivity activity = launch().get();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertSame(activity, ad.getOwnerActivity());
        assertEquals("Close ad " + BuildConfig.AdMob_App_Open, shownAdUnit(ad));
        assertFalse(AppClass.onResumeFlag);

        ad.findViewById(android.R.id.closeButton).performClick();
        idle();
        assertFalse(ad.isShowing());
        // Closing drops the manager's ad; a new fetch refills it without showing another dialog,
        // as the final count of one shows.
        assertFalse(AppClass.appOpenManager.isAdAvailable());
        AppClass.appOpenManager.fetchAd();
        idle();
        assertTrue(AppClass.appOpenManager.isAdAvailable());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void launchAdThatArrivesAfterTheActivityIsDestroyedShowsOverTheNextOne() {
        launch().pause().stop().destroy();
        idle();
        MainActivity next = launch().get();
        // That ad answered with no live activity and shows as soon as the next activity is set up,
        // without another idle.
        assertSame(next, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void launchAdShowsOverTheLiveActivityWhenAnEarlierOneIsDestroyed() {
        ActivityController<MainActivity> splash = launch();
        MainActivity next = launch().get();
        splash.pause().stop().destroy();
        idle();
        assertSame(next, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    @Test
    public void noAdsPurchaseKeepsTheLaunchAdAway() {
        // With this preference set before launch, no ad dialog is shown at all.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("NoAdsAS", true).commit();
        launch();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void resumeAdShowsOnReturnAndNextOneLoadsAfterClosing() {
        ActivityController<MainActivity> controller = launch();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        // This return shows nothing because the launch ad cleared onResumeFlag; onRestart sets it
        // again for the next return.
        returnToApp(controller);
        assertEquals("the return right after the launch ad shows none", 1, ShadowDialog.getShownDialogs().size());

        returnToApp(controller);
        Dialog resumeAd = ShadowDialog.getLatestDialog();
        assertTrue(resumeAd.isShowing());
        assertSame(controller.get(), resumeAd.getOwnerActivity());
        assertEquals("Close ad " + BuildConfig.AdMob_App_Open_Resume, shownAdUnit(resumeAd));
        assertEquals(1, logged("loadAds", "onResume  -  onAdLoaded"));
        resumeAd.findViewById(android.R.id.closeButton).performClick();
        idle();
        // Closing the resume ad starts the next load, so the count goes from 1 to 2.
        assertEquals(2, logged("loadAds", "onResume  -  onAdLoaded"));
    }

    @Test
    public void resumeAdThatFailsToShowIsDroppedForANewOne() {
        ActivityController<MainActivity> controller = launch();
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        returnAfterTheCurrentActivityIsDestroyed(controller);
        assertEquals("no activity to show over", 1, ShadowDialog.getShownDialogs().size());
        returnToApp(controller);
        assertEquals("Close ad " + BuildConfig.AdMob_App_Open_Resume2, shownAdUnit(ShadowDialog.getLatestDialog()));
        assertEquals(3, logged("loadAds", "onResume  -  onAdLoaded"));
    }

    @Test
    public void secondResumeAdShowsWhenTheFirstUnitHasNone() {
        // Only the first resume unit fails, so MainActivity logs onAdLoadedFailed once and
        // onRestart's fallback reaches the second manager.
        AdRequest.setNoFill(BuildConfig.AdMob_App_Open_Resume, true);
        ActivityController<MainActivity> controller = launch();
        idle();
        assertEquals(1, logged("loadAds", "MainActivity  -  onAdLoadedFailed"));
        ShadowDialog.getLatestDialog().dismiss();
        // The flag is false here, and while it is false onRestart offers neither manager's ad.
        AppClass.onResumeFlag = true;
        returnToApp(controller);
        Dialog resumeAd = ShadowDialog.getLatestDialog();
        assertTrue(resumeAd.isShowing());
        assertEquals("Close ad " + BuildConfig.AdMob_App_Open_Resume2, shownAdUnit(resumeAd));

        resumeAd.dismiss();
        idle();
        returnAfterTheCurrentActivityIsDestroyed(controller);
        assertEquals(3, logged("loadAds", "onResume2  -  onAdLoaded"));
        returnToApp(controller);
        assertEquals("the ad that failed to show is dropped", 2, ShadowDialog.getShownDialogs().size());
        assertEquals(4, logged("loadAds", "onResume2  -  onAdLoaded"));
    }

    @Test
    public void backPressShowsTheExitDialogThenClosesItThenLeaves() {
        MainActivity activity = launch().get();
        idle();
        AdMobNativeExitDialog exitDialog = activity.findViewById(R.id.native_exit_dialog);
        assertFalse(exitDialog.isVisible());
        // The first press shows the exit dialog, the second is consumed by closing it, and only
        // the third, with both helper calls declining, finishes the activity.
        activity.onBackPressed();
        assertTrue(exitDialog.isVisible());
        assertEquals("Ad " + BuildConfig.ADMOB_EXIT_NATIVE, ((TextView) activity.findViewById(R.id.ad_headline)).getText());
        activity.onBackPressed();
        assertFalse(exitDialog.isVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPressBeforeAnAdLoadedLeavesAndStartsALoad() {
        MainActivity activity = launch().get();
        // No idle yet, so no native ad has loaded and this press finishes at once; the 2 below
        // counts the onCreate load and the one this press starts.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        idle();
        assertEquals(2, logged("!!!!!", "OnNativeLoaded"));
    }

    @Test
    public void exitDialogButtonsAndAdClick() {
        MainActivity activity = launch().get();
        idle();
        activity.onBackPressed();
        // NativeAdView passes a call to action click to the ad's listener, which MainActivity logs
        // as OnNativeOpened.
        activity.findViewById(R.id.ad_call_to_action).performClick();
        assertEquals(1, logged("!!!!!", "OnNativeOpened"));
        activity.findViewById(R.id.close_button).performClick();
        assertFalse(((AdMobNativeExitDialog) activity.findViewById(R.id.native_exit_dialog)).isVisible());
        assertFalse(activity.isFinishing());

        MainActivity next = launch().get();
        idle();
        next.onBackPressed();
        next.findViewById(R.id.exit_button).performClick();
        assertTrue(next.isFinishing());
    }
}
