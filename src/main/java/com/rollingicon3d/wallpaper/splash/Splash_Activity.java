package com.rollingicon3d.wallpaper.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.SplashAdLoader;
import app.ads.SplashListener;
import app.ads.SplashTimeoutTask;

import com.galreria.funny.rolling.RollingActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The launcher. It shows the app-open ad when one is configured and then continues to
 * RollingActivity; with no ad id it continues at once.
 */
public class Splash_Activity extends Activity {
    /**
     * Set statically, so it exists even when RollingActivity starts without the splash.
     */
    public static AdConfig adConfig = new AdConfig();
    /**
     * Main looper, so the timeout runs on the UI thread, where startActivity and finish are
     * called.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public SplashTimeoutTask timeoutTask;
    public boolean continued;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String adUnitId = adConfig.getAdmobAppOpen();
        if (adUnitId.equals("")) {
            continueToApp();
            return;
        }
        // The ad's load failure, its dismissal or the timeout continues to the app, whichever
        // comes first.
        AppOpenAd.load(this, adUnitId, new AdRequest.Builder().build(), new SplashAdLoader(this, this));
        timeoutTask = new SplashTimeoutTask(new SplashListener(this));
        // An 8 s cap: if no ad callback continues first, SplashListener does.
        handler.postDelayed(timeoutTask, 8000);
    }

    /**
     * Starts the app once; later calls do nothing.
     */
    public void continueToApp() {
        if (continued) {
            return;
        }
        // Set before starting, so a late ad callback or the timeout returns at once.
        continued = true;
        // Drops the pending timeout so it cannot fire after the app has started.
        handler.removeCallbacks(timeoutTask);
        startActivity(new Intent(this, RollingActivity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        // Also covers an activity destroyed before it continued, so the timeout never runs against
        // it.
        handler.removeCallbacks(timeoutTask);
        super.onDestroy();
    }
}
