/*
 * Stores one photo's selection state through a database object opened and closed for this run,
 * then deletes the photo's thumbnail file when the photo is not selected.
 */
package app.wallpaper.data;

import android.content.Context;

import app.util.BitmapUtil;

import java.io.File;

public class DeleteUnselectedPhotoTask implements Runnable {

	public final Context context;

	public final PhotoInfo photo;

	public DeleteUnselectedPhotoTask(Context context, PhotoInfo photo) {
		this.context = context;
		this.photo = photo;
	}

	@Override
	public void run() {
		// save photo state to database
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();
		wallpaperDatabase.savePhoto(context, photo);
		// close database
		wallpaperDatabase.closeDatabase();

		// savePhoto has already deleted the row of an unselected photo; iconPath must be non-null
		// here, since new File(null) throws NullPointerException.
		if (!photo.selected) { //如果是未选中状态
			// delete icon file
			String iconPath = photo.iconPath;
			File f = new File(iconPath);

			BitmapUtil.deleteFile(f, true);
		}

	}

}
