/*
 * Writes every photo in the list through one database object, then closes it.
 */
package app.wallpaper.data;

import android.content.Context;

import java.util.ArrayList;

public class SaveAllPhotosTask implements Runnable {

	public final Context context;

	public final ArrayList photos;

	public SaveAllPhotosTask(Context context, ArrayList photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public void run() {
		// save photos to database
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();
		Context context = this.context;
		// Unchecked cast: each element must be a PhotoInfo, or the loop throws ClassCastException;
		// savePhoto inserts or updates selected photos and deletes unselected ones.
		for (PhotoInfo photo : (ArrayList<PhotoInfo>) this.photos) {
			wallpaperDatabase.savePhoto(context, photo);
		}
		// close database
		wallpaperDatabase.closeDatabase();

	}

}
