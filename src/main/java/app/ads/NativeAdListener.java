package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.rollingicon3d.wallpaper.splash.ExitActivity;

public class NativeAdListener extends MaxNativeAdListener {
    public final ExitActivity activity;
    public NativeAdListener(ExitActivity activity){
        this.activity  = activity;}
    /**
     * Swaps the activity's displayed native ad for the newly loaded one.
     */
    @Override public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad){
        // Destroy the previously loaded native ad, if any.
        if(activity.nativeAd != null)  activity.nativeAdLoader.destroy(activity.nativeAd);
        // Keep the ad so it can be destroyed on the next load.
        activity.nativeAd = ad;
        // Clearing first keeps at most one ad view in the container.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(nativeAdView);}
    @Override public void onNativeAdLoadFailed(final String adUnitId, final MaxError error){ }
    @Override public void onNativeAdClicked(final MaxAd ad) {  }
}
