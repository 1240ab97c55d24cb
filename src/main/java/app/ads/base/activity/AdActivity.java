package app.ads.base.activity;

import android.widget.FrameLayout;

import app.ads.BannerAdManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

/**
 * The ad base of the main activity: the MAX interstitial the home buttons show, the native ad of
 * the home window and the games button.
 */
public class AdActivity extends BannerAdManager {
    /**
     * Null while no interstitial id is configured.
     */
    public MaxInterstitialAd interstitialAd;

    /**
     * Starts loading the fullscreen ad.
     */
    public void prepare() {
        loadFullscreenAd();
    }

    /**
     * Without a native id nothing is loaded and the container keeps its current views.
     */
    public void loadNativeAd(FrameLayout container) {
        String adUnitId = Splash_Activity.adConfig.getAppLovInNative();
        if (adUnitId.equals("")) {
            return;
        }
        MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitId, this);
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                // Clearing first means a later load replaces the ad instead of stacking a second
                // one.
                container.removeAllViews();
                container.addView(nativeAdView);
            }
        });
        loader.loadAd();
    }

    /**
     * The games button shows the fullscreen ad when one is loaded.
     */
    public void showGames() {
        // Null before the first load ends and after a failed one, so the tap then does nothing.
        if (fullscreenAd != null) {
            fullscreenAd.show(this);
        }
    }
}
