/*
 * Keeps BannerAdManager's MAX banner view reloading. A successful load resets the shared
 * retryAttempt counter, and a failed load schedules a delayed reload with a growing delay. Hiding
 * or a display failure reloads at once.
 */
package app.ads;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.concurrent.TimeUnit;

public class BannerAdListener implements MaxAdViewAdListener {
    public final BannerAdManager owner;
    public BannerAdListener(BannerAdManager owner){
        this.owner = owner;}
    @Override public void onAdLoaded(final MaxAd maxAd) { owner.retryAttempt = 0;  }
    @Override public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // Retry with exponential backoff, capped at 2^6 seconds.
        int retryInSec = (int) Math.pow(2.0, Math.min(6, ++owner.retryAttempt));
        // Failures 1, 2 and 3 wait 2, 4 and 8 seconds, and from the sixth failure on the wait
        // stays at 64 seconds (64000 ms).
        long delayMs = TimeUnit.SECONDS.toMillis(retryInSec);
        // The no-argument Handler posts to the Looper of the thread running this callback.
        new Handler().postDelayed(new Runnable() { @Override public void run() { owner.adView.loadAd(); } }, delayMs);}
    @Override public void onAdClicked(final MaxAd maxAd) {  }
    @Override public void onAdDisplayed(final MaxAd ad) {  }
    @Override public void onAdHidden(final MaxAd maxAd) { owner.adView.loadAd(); }
    @Override public void onAdExpanded(final MaxAd maxAd) { }
    @Override public void onAdCollapsed(final MaxAd maxAd) {  }
    @Override public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) { owner.adView.loadAd();  }
}
