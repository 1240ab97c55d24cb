/*
 * Loads apps straight into the caller's list through ImageTools.loadApps, using a database object
 * created for this run and closed afterwards.
 */
package app.wallpaper.data;

import android.content.Context;

import app.image.ImageTools;

import java.util.ArrayList;

public class LoadAppsTask implements Runnable {

	public final Context context;
	public final ArrayList items;

	public LoadAppsTask(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		// load app items
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();

		// Items go in as ImageTools.loadApps adds them, not wrapped in ListItem.
		ImageTools.loadApps(context, wallpaperDatabase, items);

		// close database
		wallpaperDatabase.closeDatabase();

	}

}
