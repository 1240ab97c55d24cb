/*
 * Handles app-wide events for the home screen and decides when back finishes the activity. The
 * constructor subscribes on EventBus to the four ids that onEvent branches on. It registers
 * message ids, among them every id that HomeDrawer and SettingsPage send, and then publishes
 * itself in instance. A granted home permission refreshes the drawer and sends SHOW_ACTIVITY,
 * while a denial shows a dialog. handleBack keeps the back-press uptime in the "funny" preferences
 * so it can detect a second press.
 */
package app.icon.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import app.window.AppEvents;
import app.window.AppShell;
import app.window.AppWindow;
import app.window.Event;
import app.window.EventBus;
import app.window.PermissionResult;
import app.window.WindowHost;
import app.window.WindowStack;
import app.window.ids.AppEventIds;
import app.core.ui.dialog.MessageDialog;
import app.core.util.ReviewHelper;
import app.util.TaskRunner;

import com.rollingicon3d.wallpaper.R;

public class HomeController extends WindowHost {
	public HomeDrawer drawer;
	public static HomeController instance;
	public ReviewHelper reviewHelper;
	
	public HomeController () {
		reviewHelper = new ReviewHelper(context);
		EventBus.getInstance().register(this, AppEventIds.SCREEN_FINISHED);
		EventBus.getInstance().register(this, AppEventIds.ACTIVITY_RESULT);
		EventBus.getInstance().register(this, AppEventIds.PERMISSION_RESULT);
		EventBus.getInstance().register(this, AppEventIds.IAP_PURCHASE);
		
		registerMessage(AppEventIds.START_THEME);
		registerMessage(AppEventIds.MORE_APP);
		registerMessage(AppEventIds.OPEN_MARKET);
		registerMessage(AppEventIds.APP_SELECT);
		registerMessage(AppEventIds.SHARE);
		registerMessage(AppEventIds.START_PERMISSION);
		registerMessage(AppEventIds.START_WALLPAPER);

		registerMessage(AppEventIds.OPEN_APP_PICKER);
		registerMessage(AppEventIds.OPEN_SETTINGS);
		registerMessage(AppEventIds.OPEN_APP_ICON);
		registerMessage(AppEventIds.OPEN_PHOTO_ICON);
		registerMessage(AppEventIds.OPEN_HELP);

		// Set last, after every registration; a later HomeController replaces the earlier one
		// here.
		instance = this;
	}

	@Override
	public void onEvent (Event event) {
		int tag = event.what;
		if (tag == AppEventIds.SCREEN_FINISHED) {
			// ignored
		} else if (tag == AppEventIds.ACTIVITY_RESULT) {
			// the payload is an ActivityResult, which only the photo picker reads
		} else if (tag == AppEventIds.PERMISSION_RESULT) {
			PermissionResult result = (PermissionResult)event.payload;
			// Results for other request codes, or a null payload, are ignored.
			if (result != null && result.requestCode == AppEventIds.REQ_HOME_PERMISSION) {
				// granted only when a result array exists and nothing in it was denied
				boolean allow = false;
				if (result.grantResults != null) {
					allow = true;
					// An empty array passes: the loop never runs, so allow stays true.
					for (int r : result.grantResults) {
						if (r == PackageManager.PERMISSION_DENIED) {
							allow = false;
							break;
						}
					}
				}
				
				if (allow) {
					// The drawer may still be null if none was assigned; SHOW_ACTIVITY is sent
					// either way.
					if (drawer != null) {
						drawer.checkMarketSource();
					}
					// only the start button asks with this code: go on to the preview it asked for
					AppEvents.getInstance().sendEmpty(AppEventIds.SHOW_ACTIVITY);
				} else {
					Context context = this.context;
                    MessageDialog dialog = new MessageDialog(context);
                    dialog.setTitle(dialog.getContext().getString(R.string.permission_denied_dialog));
                    dialog.setMessage(R.string.permission_denied_dialog_msg);
                    dialog.setButton(144470, R.string.yes);
                    dialog.setButtonColor(144470);
                    dialog.callback = new PermissionDeniedListener(context);
                    dialog.show();
				}
			}
		} else if (tag == AppEventIds.IAP_PURCHASE) {
			// instanceof also rejects a null payload, so only a PermissionResult with
			// REQ_DELAYED_CHECK schedules DelayedCheck, 100 ms later.
			if (event.payload instanceof PermissionResult && ((PermissionResult)event.payload).requestCode == AppEventIds.REQ_DELAYED_CHECK) {
				TaskRunner.postDelayed(2, new DelayedCheck(this), 100L);
			}
		} else {
			Log.e("sss", "sss");
		}
	}

	@Override
	public boolean handleBack (AppWindow top) {
		// Acts only when the top window is the current stack's root window; with no current stack
		// the check compares against null.
		WindowStack screen = navigator.rootView.currentStack;
		if (getTopWindow() == (screen == null ? null : screen.getRootWindow())) {
			// finish when back comes again within 20 minutes of the stored time
			boolean firstPress = true;
			SharedPreferences prefs = context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
			long lastPressTime = prefs.getLong("funny_rate_us_time", 0);
			long current = SystemClock.uptimeMillis();
			if (lastPressTime <= 0) {
				firstPress = true;
			} else {
				// Example: stored 5,000,000 ms and now 5,600,000 ms give a diff of 600,000, under
				// the 1,200,000 ms limit, so this is a second press. Uptime restarts at boot, so a
				// stored value can exceed the current one; Math.abs keeps the gap positive.
				long diff = Math.abs(current - lastPressTime);
				if (diff < 20 * 60 * 1000) {
					firstPress = false;
				}
			}
			// Only a first press writes the time; a second press leaves it, so the 20 minutes
			// count from the first press.
			if (firstPress) {
				// update the time
				prefs = context.getSharedPreferences("funny", Context.MODE_MULTI_PROCESS);
				prefs.edit().putLong("funny_rate_us_time", SystemClock.uptimeMillis()).apply();
			}
			
			if (!firstPress) {
				AppShell holder = AppShell.instance;
				if (holder != null) {
					holder.activity.finish();
				}
			}
		}
		// Returns false in every branch, including after finish().
		return false;
	}

	/**
	 * Holds the controller it was posted for; onEvent schedules it for the delayed-check purchase
	 * event.
	 */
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
	public void onDefaultBack (AppWindow page) {
		// The default back action: the activity is finished when the home drawer is the current
		// window; otherwise the page on top is popped.
		if (navigator.getTopWindow() instanceof HomeDrawer) {
			AppShell.instance.activity.finish();
		} else {
			// A back for a page that is no longer on top is ignored, so a repeated callback can't
			// pop a second window.
			if (getTopWindow() == page) {
				navigator.pop(true);
			}
		}
	}
}
