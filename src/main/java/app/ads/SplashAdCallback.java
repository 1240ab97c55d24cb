/*
 * Ends the splash ad step: whether the app-open ad is dismissed or fails to show, control passes
 * to the splash activity's continueToApp, and the shown event does nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {
    public final SplashAdLoader owner;
    public SplashAdCallback(SplashAdLoader owner){this.owner = owner;}
    @Override public void onAdDismissedFullScreenContent() {
        owner.splashActivity.continueToApp();}
    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.splashActivity.continueToApp();}
    @Override public void onAdShowedFullScreenContent() { }
}
