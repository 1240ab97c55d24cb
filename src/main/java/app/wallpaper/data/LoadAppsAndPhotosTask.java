/*
 * Fills the caller's list with ListItem wrappers: first every app from ImageTools.loadApps as type
 * 1, then every photo from ImageTools.loadPhotos as type 2. Both loads use one database object,
 * which is closed once at the end.
 */
package app.wallpaper.data;

import android.content.Context;

import app.image.ImageTools;

import java.util.ArrayList;

public class LoadAppsAndPhotosTask implements Runnable {

	public final Context context;
	public final ArrayList items;

	public LoadAppsAndPhotosTask(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void run() {
		// load apps & photos from database
		Context context = this.context;
		ArrayList items = this.items;
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();

		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		ImageTools.loadApps(context, wallpaperDatabase, apps);
		for (AppInfo appInfo : apps) {
			// Apps are appended before photos, so every type 1 item added by a run comes before
			// its type 2 items.
			ListItem appItem = new ListItem();
			appItem.type = 1;
			appItem.app = appInfo;
			items.add(appItem);
		}

		ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
		ImageTools.loadPhotos(context, wallpaperDatabase, photos);
		for (PhotoInfo photoInfo : photos) {
			ListItem photoItem = new ListItem();
			photoItem.type = 2;
			photoItem.photo = photoInfo;
			items.add(photoItem);
		}
		wallpaperDatabase.closeDatabase();
	}

}
