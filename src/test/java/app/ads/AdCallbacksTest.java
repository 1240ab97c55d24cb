/*
 * Tests the ad flow with ids set in Splash_Activity.adConfig: the banner retry backoff in
 * RollingActivity, the splash going on to the app exactly once, and the app-open and fullscreen
 * callbacks dropping their ads. Filled ads are anonymous AppOpenAd and InterstitialAd subclasses
 * made in the test. noAdIds restores the empty ids and the static showing flag after each test, so
 * later tests start without ads.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.AppLaunch;
import app.EngineRunner;

import com.galreria.funny.rolling.RollingActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.rollingicon3d.wallpaper.R;
import com.rollingicon3d.wallpaper.splash.AdConfig;
import com.rollingicon3d.wallpaper.splash.AppOpenManager;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The ad callbacks, with the ad ids set; the stand-in SDKs never fill, so filled ads are made here. */
@RunWith(EngineRunner.class)
public class AdCallbacksTest {
    /**
     * The FullScreenContentCallback that a fake ad was given, kept so the test can fire its
     * events.
     */
    FullScreenContentCallback shown;

    @After
    public void noAdIds() {
        // adConfig and isShowingAd are static and outlive the test, so both go back to their
        // defaults.
        Splash_Activity.adConfig = new AdConfig();
        AppOpenManager.isShowingAd = false;
    }

    static void idle(long seconds) {
        // Advances the paused main looper's clock, running every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerRetriesWithBackoffUpTo64sAndResetsOnLoad() {
        Splash_Activity.adConfig.appLovInBanner = "banner";
        RollingActivity home = AppLaunch.home();
        assertEquals(1, home.retryAttempt);
        int attempt = 1;
        // Each wait is the delay before the next retry: attempt 1 retries after 2 s, the delay
        // doubles up to 64 s and then stays there. One second short of a wait the count is
        // unchanged; at the wait it rises by one.
        for (int wait : new int[] {2, 4, 8, 16, 32, 64, 64}) {
            idle(wait - 1);
            assertEquals(attempt, home.retryAttempt);
            idle(1);
            assertEquals(++attempt, home.retryAttempt);
        }
        // A load ends the backoff and sets the count back to 0.
        home.adView.listener.onAdLoaded(null);
        assertEquals(0, home.retryAttempt);
    }

    @Test
    public void splashGoesOnToTheAppOnce() {
        Splash_Activity.adConfig.admobAppOpen = "open";
        // The load fails: the app goes on; the timeout adds nothing.
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Nine seconds passes the splash's 8000 ms timeout, so a second start would show up in the
        // count.
        idle(9);
        assertEquals(1, started(splash));

        // The ad loads and shows: the app goes on at its dismissal only, then nothing else adds.
        splash = Robolectric.buildActivity(Splash_Activity.class).create().get();
        new SplashAdLoader(splash, splash).onAdLoaded(new AppOpenAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { shown = callback; }
            @Override public void show(Activity activity) { shown.onAdShowedFullScreenContent(); }
        });
        // Showing the ad alone starts nothing.
        assertEquals(0, started(splash));
        shown.onAdDismissedFullScreenContent();
        // A failure after the dismissal, and the timeout below, must not start the app again.
        shown.onAdFailedToShowFullScreenContent(new AdError(0));
        idle(9);
        assertEquals(1, started(splash));
    }

    @Test
    public void appOpenAndFullscreenCallbacksClearTheirAd() {
        RollingActivity home = AppLaunch.home();
        AppOpenManager manager = new AppOpenManager(home);
        manager.appOpenAd = new AppOpenAd() {
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
            @Override public void show(Activity activity) { }
        };
        AppOpenAdCallback appOpen = new AppOpenAdCallback(manager);
        appOpen.onAdShowedFullScreenContent();
        appOpen.onAdFailedToShowFullScreenContent(new AdError(0));
        // A show failure after the ad has shown keeps both the flag and the ad; only dismissal
        // clears them.
        assertTrue(AppOpenManager.isShowingAd && manager.appOpenAd != null);
        appOpen.onAdDismissedFullScreenContent();
        assertFalse(AppOpenManager.isShowingAd || manager.appOpenAd != null);

        // The games button shows the loaded fullscreen ad; dismissed or failed, the ad is dropped.
        int[] shows = {0};
        for (int dismissed = 0; dismissed < 2; dismissed++) {
            new BannerAdManager.FullscreenHolder(home).onAdLoaded(new InterstitialAd() {
                @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { shown = callback; }
                @Override public void show(Activity activity) { shows[0]++; }
            });
            home.findViewById(R.id.llgame).performClick();
            assertNotNull(home.fullscreenAd);
            if (dismissed == 0) shown.onAdDismissedFullScreenContent();
            else shown.onAdFailedToShowFullScreenContent(new AdError(0));
            assertNull(home.fullscreenAd);
        }
        // Each click showed the ad once, so there are two shows in all.
        assertEquals(2, shows[0]);
    }

    static int started(Activity activity) {
        int n = 0;
        // Drains every start the activity recorded, checks that each one targets RollingActivity,
        // and counts them.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; n++) {
            assertEquals(RollingActivity.class.getName(), next.getComponent().getClassName());
        }
        return n;
    }
}
