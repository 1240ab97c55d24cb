package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Drops the owner's fullscreen ad once it is dismissed or fails, so it is never shown twice.
 */
public class AdShowCallback extends FullScreenContentCallback {
    public final BannerAdManager.FullscreenHolder holder;
    public AdShowCallback(BannerAdManager.FullscreenHolder holder){
        this.holder = holder;}
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        holder.owner.fullscreenAd = null;
        Log.d("TAG", "The ad was dismissed.");
        // Only dismissal preloads a replacement; after a failed show no new ad is requested here.
        holder.owner.loadFullscreenAd();
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        holder.owner.fullscreenAd = null;
        Log.d("TAG", "The ad failed to show." + adError.getCode());}
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d("TAG", "The ad was shown.");}
}
