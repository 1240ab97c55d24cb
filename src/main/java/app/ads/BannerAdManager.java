package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

/**
 * The MAX banners, whose failed loads BannerAdListener retries with the shared retry count, and the
 * AdMob fullscreen ad, which FullscreenHolder keeps once it is loaded.
 */
public class BannerAdManager extends Activity {
    /**
     * The newest banner; each load replaces it, so retries only reload the newest one.
     */
    public MaxAdView adView;
    /**
     * Shared by every banner's BannerAdListener, so the retry count is not reset when a new banner
     * is loaded.
     */
    public int retryAttempt;
    public InterstitialAd fullscreenAd;

    /**
     * Puts a banner into adMobView; with no banner id the whole ad area is hidden.
     */
    public void loadBanner(FrameLayout adMobView, LinearLayout adLayout) {
        String adUnitId = Splash_Activity.adConfig.getAppLovInBanner();
        // The configured id must not be null here, or equals throws before any check is made.
        if (adUnitId.equals("")) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        // Replaces the field but not the earlier view, which stays wherever it was added.
        adView = new MaxAdView(adUnitId, this);
        adView.setListener(new BannerAdListener(this));
        // The view is attached before loadAd, so the banner has its place when the load finishes.
        adMobView.addView(adView);
        adView.loadAd();
    }

    /**
     * The second banner of a window is another banner of the same unit.
     */
    public void loadSecondBanner(FrameLayout adMobView, LinearLayout adLayout) {
        loadBanner(adMobView, adLayout);
    }

    public void loadFullscreenAd() {
        String adUnitId = Splash_Activity.adConfig.getAdmobInter();
        if (!adUnitId.equals("")) {
            // Without an interstitial id nothing is requested and fullscreenAd stays as it was.
            InterstitialAd.load(this, adUnitId, new AdRequest.Builder().build(), new FullscreenHolder(this));
        }
    }

    public static class FullscreenHolder extends InterstitialAdLoadCallback {
        public final BannerAdManager owner;

        public FullscreenHolder(BannerAdManager owner) {
            this.owner = owner;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            owner.fullscreenAd = ad;
            ad.setFullScreenContentCallback(new AdShowCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // A failed load clears the earlier ad, so showGames then shows nothing.
            owner.fullscreenAd = null;
        }
    }
}
