/*
 * Keeps at most one AdMob app-open ad in appOpenAd: fetchAd requests one with the app-open id from
 * Splash_Activity.adConfig, and the load callback stores it.
 */
package com.rollingicon3d.wallpaper.splash;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps one AdMob app-open ad loaded; AppOpenAdCallback fetches the next one when it is closed.
 */
public class AppOpenManager {
    /**
     * Static, so one flag is shared by all managers.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd;
    public final Context context;

    public AppOpenManager(Context context) {
        this.context = context;
    }

    public void fetchAd() {
        String adUnitId = Splash_Activity.adConfig.getAdmobAppOpen();
        // No request while an ad is held or when the id is the empty default from AdConfig.
        if (appOpenAd != null || adUnitId.equals("")) {
            return;
        }
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
