/*
 * Builds the exit screen as a bare FrameLayout. Only when the MAX native id in
 * Splash_Activity.adConfig is non-empty does it start a MaxNativeAdLoader, whose NativeAdListener
 * gets this activity to fill the slot; onDestroy releases the loader.
 */
package com.rollingicon3d.wallpaper.splash;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.ads.NativeAdListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

/**
 * The exit screen: a slot for a MAX native ad, which NativeAdListener fills.
 */
public class ExitActivity extends Activity {
    public FrameLayout nativeAdContainer;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        nativeAdContainer = new FrameLayout(this);
        setContentView(nativeAdContainer);
        String adUnitId = Splash_Activity.adConfig.getAppLovInNative();
        // With the default empty id, nativeAdLoader stays null, which onDestroy checks for.
        if (!adUnitId.equals("")) {
            nativeAdLoader = new MaxNativeAdLoader(adUnitId, this);
            nativeAdLoader.setNativeAdListener(new NativeAdListener(this));
            nativeAdLoader.loadAd();
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAdLoader != null) {
            // The loader is released before the activity itself is torn down.
            nativeAdLoader.destroy();
        }
        super.onDestroy();
    }
}
