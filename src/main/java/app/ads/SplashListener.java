/*
 * Holds the Splash_Activity that SplashTimeoutTask reaches through it, and declares no methods
 * itself.
 */
package app.ads;

import app.callback.SplashCallback;

import com.rollingicon3d.wallpaper.splash.Splash_Activity;

public class SplashListener implements SplashCallback {
    public final Splash_Activity activity;
    public SplashListener(Splash_Activity activity){this.activity = activity;}


}
