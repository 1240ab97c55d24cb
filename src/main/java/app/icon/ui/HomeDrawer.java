/*
 * Builds the home menu window. The constructor inflates home_drawer_layout into the base layer,
 * loads the banner and native ad through the hosting RollingActivity, and routes six buttons to
 * onClick. Each tap except the games button becomes an empty AppEvents message whose id
 * HomeController registers; the games button calls the activity directly. The app-icon and
 * settings taps also show an interstitial when one is ready.
 */
package app.icon.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ads.base.activity.AdActivity;
import app.window.AppEvents;
import app.window.AppWindow;
import app.window.WindowHost;
import app.window.ids.AppEventIds;
import app.util.BitmapUtil;
import app.core.media.MarketInfo;

import com.galreria.funny.rolling.RollingActivity;
import com.rollingicon3d.wallpaper.R;

public class HomeDrawer extends AppWindow implements View.OnClickListener {
    public Context context;
    public View drawerView;


    public HomeDrawer(Context context, WindowHost host) {
        super(context, host, true);
        this.context = context;
        setEnableSwipeGesture(false);
        drawerView = View.inflate(getContext(), R.layout.home_drawer_layout, null);
        getBaseLayer().addView(drawerView, getContentLPForBaseLayer());
        LinearLayout adLayout = findViewById(R.id.adLayout);
        FrameLayout adMobView = findViewById(R.id.adMobView);
        // The context must be a RollingActivity; any other Context makes this cast throw
        // ClassCastException.
        RollingActivity activity = (RollingActivity) context;
        activity.loadBanner(adMobView,adLayout);

        FrameLayout nativeLayout = findViewById(R.id.native_ad);
        activity.loadNativeAd(nativeLayout);

        // All six ids must exist in home_drawer_layout, since a null from findViewById would throw
        // on setOnClickListener.
        drawerView.findViewById(R.id.llgame).setOnClickListener(this);
        drawerView.findViewById(R.id.rolling_app_icon).setOnClickListener(this);
        drawerView.findViewById(R.id.rolling_photo_icon).setOnClickListener(this);
        drawerView.findViewById(R.id.rolling_start).setOnClickListener(this);
        drawerView.findViewById(R.id.rolling_settings).setOnClickListener(this);
        drawerView.findViewById(R.id.rolling_wallpaper).setOnClickListener(this);
        checkMarketSource();
    }

    public final void checkMarketSource() {
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        MarketInfo info = BitmapUtil.marketInfo;
        if (info != null) {
            "market_gp".equalsIgnoreCase(info.source);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.llgame:
                ((RollingActivity) context).showGames();
                break;
            case R.id.rolling_app_icon: {
                // The event is sent before the ad check, so navigation starts even if the ad code
                // throws; the try only guards the interstitial.
                AppEvents.getInstance().sendEmpty(AppEventIds.OPEN_APP_ICON);
                AdActivity activity = (RollingActivity) context;
                try {
                    if (activity.interstitialAd.isReady()) {
                        activity.interstitialAd.showAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Photo icon, start and wallpaper taps only send their event; no ad is shown for them.
            case R.id.rolling_photo_icon:
                AppEvents.getInstance().sendEmpty(AppEventIds.OPEN_PHOTO_ICON);
                break;
            case R.id.rolling_start:
                AppEvents.getInstance().sendEmpty(AppEventIds.START_PERMISSION);
                break;
            case R.id.rolling_wallpaper:
                AppEvents.getInstance().sendEmpty(AppEventIds.START_WALLPAPER);
                break;
            case R.id.rolling_settings: {
                // Same order as the app-icon case: the settings event goes out first, then a ready
                // interstitial is shown.
                AppEvents.getInstance().sendEmpty(AppEventIds.OPEN_SETTINGS);
                AdActivity activity = (RollingActivity) context;
                try {
                    if (activity.interstitialAd.isReady()) {
                        activity.interstitialAd.showAd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
