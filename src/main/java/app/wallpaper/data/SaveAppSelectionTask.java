/*
 * Stores one app's selection through a database object created and closed within run(): a selected
 * app is inserted or updated, and an unselected one is deleted.
 */
package app.wallpaper.data;

import android.content.Context;

public class SaveAppSelectionTask implements Runnable {

	public final Context context;

	public final AppInfo app;

	public SaveAppSelectionTask(Context context, AppInfo app) {
		this.context = context;
		this.app = app;
	}

	@Override
	public void run() {
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();

		wallpaperDatabase.saveApp(context, app);

		// close database
		wallpaperDatabase.closeDatabase();   //关闭数据库

	}

}
