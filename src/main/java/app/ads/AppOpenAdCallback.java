/*
 * Reacts to an app-open ad's full-screen events on the given AppOpenManager. Showing sets the
 * shared static isShowingAd flag. Dismissal clears the stored ad and the flag, then calls fetchAd
 * so a fresh ad is requested.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rollingicon3d.wallpaper.splash.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
        public final AppOpenManager manager;
        public AppOpenAdCallback(AppOpenManager manager){
            this.manager = manager;}
        @Override public void onAdDismissedFullScreenContent() {
            manager.appOpenAd = null;
            AppOpenManager.isShowingAd = false;
            manager.fetchAd();}
        @Override public void onAdShowedFullScreenContent() {
            AppOpenManager.isShowingAd = true;}
        /**
         * A failed show changes neither appOpenAd nor isShowingAd.
         */
        @Override public void onAdFailedToShowFullScreenContent(AdError adError) {}
}
