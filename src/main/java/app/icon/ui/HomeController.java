package app.icon.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import app.core.frame.ActivityHolder;
import app.core.frame.AppEvent;
import app.core.frame.BaseWindowHost;
import app.core.frame.EventBus;
import app.core.frame.Page;
import app.core.frame.PageEvent;
import app.core.frame.PermissionResult;
import app.core.frame.Screen;
import app.core.frame.events.AppEventIds;
import app.core.frame.events.EventType;
import app.core.frame.events.PermissionCode;
import app.core.ui.dialog.MessageDialog;
import app.core.util.ReviewHelper;
import app.core.util.TaskRunner;

import com.rollingicon3d.wallpaper.R;

public class HomeController extends BaseWindowHost {
	public HomeDrawer drawer;
	public static HomeController instance;
	public ReviewHelper reviewHelper;
	
	/**
	 * The constructor must run after the base host has set context, since the review helper is
	 * built from it. The instance field is set last, so other code only sees it once all pages are
	 * registered.
	 */
	public HomeController () {
		reviewHelper = new ReviewHelper(context);
		// Only these four event types reach onEvent; any other type logs an error line.
		EventBus.instance().register(this, EventType.SCREEN_FINISHED);
		EventBus.instance().register(this, EventType.ACTIVITY_RESULT);
		EventBus.instance().register(this, EventType.PERMISSION);
		EventBus.instance().register(this, EventType.IAP_PURCHASE);
		
		openPage(AppEventIds.START_THEME);
		openPage(AppEventIds.MORE_APP);
		openPage(AppEventIds.MARKET_BANNER);
		openPage(AppEventIds.APP_SELECT);
		openPage(AppEventIds.INTRODUCE_APP);
		openPage(AppEventIds.START_PERMISSION);
		openPage(AppEventIds.START_WALLPAPER);

		openPage(AppEventIds.OPEN_APP_PICKER);
		openPage(AppEventIds.OPEN_SETTINGS);
		openPage(AppEventIds.OPEN_APP_ICON_WND);
		openPage(AppEventIds.OPEN_PHOTO_ICON_WND);
		openPage(AppEventIds.OPEN_HELP);

		instance = this;
	}

	@Override
	public void onEvent (AppEvent event) {
		int tag = event.type;
		if (tag == EventType.SCREEN_FINISHED) {
			// ignored
		} else if (tag == EventType.ACTIVITY_RESULT) {
			((Boolean) event.data).booleanValue();
		} else if (tag == EventType.PERMISSION) {
			PermissionResult result = (PermissionResult)event.data;
			// Only results tagged with the home permission code are handled; results for other
			// codes fall through untouched.
			if (result != null && result.code == PermissionCode.HOME) {
				// granted only when a result array exists and nothing in it was denied
				boolean allow = false;
				// A null grants array counts as denied, so an empty request never grants access.
				if (result.grants != null) {
					allow = true;
					for (int r : result.grants) {
						if (r == PackageManager.PERMISSION_DENIED) {
							allow = false;
							break;
						}
					}
				}
				
				if (allow) {
					if (drawer != null) {
						drawer.checkMarketSource();
					}
				} else {
					Context context = this.context;
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setTitle(dialog.getContext().getString(R.string.permission_denied_dialog));
                    dialog.setMessage(R.string.permission_denied_dialog_msg);
                    // The same button id is passed to setButton and setButtonColor, so the colour
                    // applies to that button.
                    dialog.setButton(144470, R.string.yes);
                    dialog.setButtonColor(144470);
                    dialog.listener = new PermissionDeniedListener(context);
                    dialog.show();
				}
			}
		} else if (tag == EventType.IAP_PURCHASE) {
			if (((PageEvent)event.data).code == PermissionCode.DELAYED_CHECK) {
				// The check runs after a 100 ms delay on runner queue 2.
				TaskRunner.executeDelayed(2, new DelayedCheck(this), 100L);
			}
		} else {
			Log.e("sss", "sss");
		}
	}

	@Override
	public boolean handleBack (Page top) {
		Screen screen = windowManager.host.screen;
		// This only applies when the current window is the screen's root window, or when both are
		// null because no screen exists.
		if (currentWindow() == (screen == null ? null : screen.getRootWindow())) {
			// finish when back comes again within 20 minutes of the stored time
			boolean showAds = true;
			SharedPreferences prefs = context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
			long adsTime = prefs.getLong("funny_rate_us_time", 0);
			long current = SystemClock.uptimeMillis();
			// A stored time of zero or below means no back press has been recorded yet, so the
			// first press only stores the time.
			if (adsTime <= 0) {
				showAds = true;
			} else {
				// The uptime clock restarts at boot, so a stored value can be larger than the
				// current one; abs keeps the gap positive. For example, 20 * 60 * 1000 = 1,200,000
				// ms is the window.
				long diff = Math.abs(current - adsTime);
				if (diff < 20 * 60 * 1000) {
					showAds = false;
				}
			}
			if (showAds) {
				// update the time
				prefs = context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
				prefs.edit().putLong("funny_rate_us_time", SystemClock.uptimeMillis()).apply();
			}
			
			if (!showAds) {
				ActivityHolder holder = ActivityHolder.instance;
				if (holder != null) {
					holder.activity.finish();
				}
			}
		}
		// This always returns false, even after it finishes the activity.
		return false;
	}

	public class DelayedCheck implements Runnable {
		public final HomeController controller;
		
		public DelayedCheck (HomeController c) {
			controller = c;
		}
		
		@Override
		public void run() {
			// nothing is left to do after the delay
		}
	}

	@Override
	public void onPageShown (Page page) {
		// The activity is finished whenever the home drawer is the current window, whichever page
		// was shown.
		if (windowManager.getCurrentWindow() instanceof HomeDrawer) {
			activityHolder.activity.finish();
		} else {
			if (currentWindow() == page) {
				windowManager.setBarsVisible(true);
			}
		}
	}
}
