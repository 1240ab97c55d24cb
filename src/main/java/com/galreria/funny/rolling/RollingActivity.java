/*
 * Sets up the app's main screen. onCreate prepares the base activity, loads an interstitial ad
 * when a unit id is configured, builds the controllers and presenter, then starts a chain of
 * startup check steps. Key events go to HomeController's handler when it has one, and to the
 * default dispatch otherwise.
 */
package com.galreria.funny.rolling;

import android.os.Bundle;
import android.view.KeyEvent;

import app.ads.BannerAdListener;
import b.app.base.AppStatus;
import b.app.base.BaseActivity;
import app.window.Task;
import app.window.KeyEventHandler;
import b.app.content.ContentController;
import app.wallpaper.SecurityCheck;
import app.icon.defaults.DefaultIconConfig;
import app.icon.ui.HomeController;
import b.app.main.MainController;
import b.app.main.MainPresenter;
import app.photopicker.PhotoPickerController;
import app.settings.DefaultSettings;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.rollingicon3d.wallpaper.splash.Splash_Activity;

public class RollingActivity extends BaseActivity {
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        KeyEventHandler handler = HomeController.instance.getKeyEventHandler();
        return handler != null ? handler.dispatchKeyEvent(keyEvent) : super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        prepare();
        String adUnitId = Splash_Activity.adConfig.getAppLovInInter();
        // An empty unit id from the splash ad config skips the interstitial entirely.
        if (!adUnitId.equals("")) {
            interstitialAd = new MaxInterstitialAd(adUnitId, this);
            interstitialAd.setListener(new BannerAdListener(this));
            interstitialAd.loadAd();
        }
        // The instances are discarded, so these constructors run for their side effects; the check
        // below requires HomeController.instance to be set by then.
        new MainController();
        new ContentController();
        new PhotoPickerController();
        new DefaultIconConfig();
        new DefaultSettings();
        new HomeController();
        new MainPresenter(this);
        if (HomeController.instance == null) {
            // throw null raises a NullPointerException; the same check recurs in onDestroy and
            // onResume.
            throw null;
        }
        // Startup checks are linked into a chain; each step hands over to the next one.
        SecurityCheck check = new SecurityCheck();
        Task.TaskStep first = check.new SignatureCheckStep(check);
        ((first.parent = check.new ObtainMessageStep(check)).parent = check.new MessageStep(check)).parent = check.new DelayedStep(check);
        first.onExecute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (HomeController.instance == null) {
            throw null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HomeController.instance == null) {
            throw null;
        }
        if (!AppStatus.resumed) {
            AppStatus.resumed = true;
        }
    }
}
