/*
 * Runs the rolling icon renderer inside the engine provided by the base class r.
 * onCreateApplication creates the RollingIconDrawer with wakeup on and touch taken from the saved
 * setting. onCreate sets up resources and paths, then registers one receiver for five broadcast
 * actions. The receiver applies each change to the drawer, either directly or by posting a lazily
 * created task through ImageTools.app.
 */
package com.galreria.funny.rolling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.icon.ui.RollingIconDrawer;
import b.c.a.j.a.r;
import app.image.ImageTools;
import app.util.ResourceUtil;
import app.util.env.PathConfig;

public class WallpaperService extends r {
	/**
	 * Assigned when the engine starts the application (onCreateApplication). While it is null,
	 * every broadcast is ignored.
	 */
	public RollingIconDrawer renderer;
	public WallpaperReceiver receiver;

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		renderer = new RollingIconDrawer(this);
		renderer.wakeupEnabled = true;
		// touch_enable_changed later re-reads this same setting into enabled.
		renderer.enabled = ImageTools.isTouchEnabled(this);
		initialize(renderer, new b.c.a.j.a.d_2());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// As in BaseActivity.prepare(): the process may have been started for the wallpaper alone.
		ResourceUtil.init(this);
		PathConfig.init(this);
		Log.i("Wallpaper", "registerBroadcast");
		try {
			this.receiver = new WallpaperReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("background_changed");
			filter.addAction("touch_enable_changed");
			filter.addAction("app_icon_changed");
			filter.addAction("photo_icon_changed");
			filter.addAction("icon_size_changed");
			// Registration errors are ignored; onDestroy also ignores the matching unregister
			// error.
			registerReceiver(this.receiver, filter);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public void onDestroy() {
		RollingIconDrawer drawer;
		// The drawer is paused after the base teardown, and only if onCreateApplication created
		// it.
		super.onDestroy();
		drawer = this.renderer;
		if(drawer != null) {
			drawer.pause();
		}

		Log.i("Wallpaper", "unregisterBroadcast");

		try {
			this.unregisterReceiver(this.receiver);
		} catch (Throwable ignored) {
		}

	}

	public class WallpaperReceiver extends BroadcastReceiver {
		public WallpaperReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A null action matches none of the constant-first equals checks, so nothing happens.
			String action = intent.getAction();
			RollingIconDrawer drawer;
			if ("background_changed".equals(action)) {
				drawer = renderer;
				if (drawer != null) {
					drawer.scheduleWallpaperLoad();
				}
			} else if ("touch_enable_changed".equals(action)) {
				drawer = renderer;
				if (drawer != null) {
					drawer.enabled = ImageTools.isTouchEnabled(context);
				}
			} else {
				boolean isAppIconChange = "app_icon_changed".equals(action);
				// Set only when the task was newly created, so it is posted once.
				Integer created = null;
				if (isAppIconChange) {
					drawer = renderer;
					if (drawer != null) {
						// While loadIconsTask is already assigned, another app_icon_changed
						// broadcast neither creates nor posts a task; the reload and scale fields
						// below follow the same rule.
						if (drawer.loadIconsTask == null) {
							drawer.loadIconsTask = drawer.new LoadAppsTask(drawer);
							created = Integer.valueOf(1);
						}

						if (created != null) {
							// The task is handed to ImageTools.app.h, so ImageTools.app must
							// already be set when this broadcast arrives.
							ImageTools.app.h(drawer.loadIconsTask);
						}
					}
				} else if ("photo_icon_changed".equals(action)) {
					drawer = renderer;
					if (drawer != null) {
						if (drawer.reloadTask == null) {
							drawer.reloadTask = drawer.new ReloadTask();
							created = Integer.valueOf(1);
						}

						if (created != null) {
							ImageTools.app.h(drawer.reloadTask);
						}
					}
				} else if ("icon_size_changed".equals(action)) {
					drawer = renderer;
					if (drawer != null) {
						if (drawer.scaleTask == null) {
							drawer.scaleTask = drawer.new ScaleUpdateTask();
							created = 1;
						}

						if (created != null) {
							ImageTools.app.h(drawer.scaleTask);
						}
					}
				}
			}

		}
	}
}
