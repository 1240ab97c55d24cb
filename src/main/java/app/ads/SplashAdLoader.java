/*
 * Loads the splash app-open ad. On success it attaches a SplashAdCallback and shows the ad at once
 * on the stored activity. A load failure calls continueToApp directly, so the splash screen moves
 * on whether or not an ad appears.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

public class SplashAdLoader extends AppOpenAd.AppOpenAdLoadCallback {
    public final Splash_Activity splashActivity;
    public final Activity activity;
    public SplashAdLoader(Splash_Activity splashActivity, Activity activity){
        this.splashActivity = splashActivity;
        this.activity = activity;    }
    @Override public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        splashActivity.continueToApp();}
    @Override public void onAdLoaded(AppOpenAd ad) {
        super.onAdLoaded(ad);
        ad.setFullScreenContentCallback(new SplashAdCallback(this));
        ad.show(activity);}
}
