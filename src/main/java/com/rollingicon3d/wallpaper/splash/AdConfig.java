package com.rollingicon3d.wallpaper.splash;

/**
 * The ad unit ids. The app has no remote config, so every id keeps its default "", which means
 * that no ad of that kind is requested; no id is ever null.
 */
public class AdConfig {
    /**
     * The fields are public and mutable: AdCallbacksTest sets ids directly and resets them by
     * replacing the whole AdConfig.
     */
    public String appLovInInter = "";
    public String appLovInBanner = "";
    public String appLovInNative = "";
    public String admobInter = "";
    public String admobAppOpen = "";

    public String getAppLovInInter() {
        return appLovInInter;
    }

    public String getAppLovInBanner() {
        return appLovInBanner;
    }

    public String getAppLovInNative() {
        return appLovInNative;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAdmobAppOpen() {
        return admobAppOpen;
    }
}
