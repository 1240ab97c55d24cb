/*
 * Loads photos straight into the caller's list through ImageTools.loadPhotos, using a database
 * object created for this run and closed afterwards.
 */
package app.wallpaper.data;

import android.content.Context;

import app.image.ImageTools;

import java.util.ArrayList;

public class LoadPhotosTask implements Runnable {

	public final Context context;
	public final ArrayList items;

	public LoadPhotosTask(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		// load photos from database
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();

		ImageTools.loadPhotos(context, wallpaperDatabase, items);

		// close database
		wallpaperDatabase.closeDatabase();

	}

}
