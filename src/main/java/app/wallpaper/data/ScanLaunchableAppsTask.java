/*
 * Lists every activity the package manager reports for ACTION_MAIN with CATEGORY_LAUNCHER and
 * builds an AppInfo with label and icon for each. An app is marked selected when the database
 * holds a row with the same package and activity name. The stored rows are read and the database
 * closed before the loop, so no database is open while labels and icons load. Results are appended
 * to the caller's list.
 */
package app.wallpaper.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ScanLaunchableAppsTask implements Runnable {

	public final Context context;

	public final ArrayList apps;

	public ScanLaunchableAppsTask(Context context, ArrayList apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public void run() {  //获取所有启动器应用的信息
		Context context = this.context;
		ArrayList apps = this.apps;
		// read all launcher activities in smart phone
		final PackageManager pm = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);   //创建意图
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> intentsList = pm.queryIntentActivities(mainIntent, 0);
		// read selected apps
		WallpaperDatabase wallpaperDatabase = new WallpaperDatabase();
		// loadSelectedApps returns an empty list rather than null on failure, so the isEmpty check
		// below is enough.
		ArrayList<AppInfo> selectedApps = wallpaperDatabase.loadSelectedApps(context);

		// close database
		wallpaperDatabase.closeDatabase();

		// add AppInfo
		for (ResolveInfo resolveInfo : intentsList) {  //ResolveInfo对象包含了Activity信息和intent filter信息
			AppInfo appInfo = new AppInfo(resolveInfo);

			// icon and name
			CharSequence label = resolveInfo.loadLabel(pm);
			appInfo.label = label.toString();
			appInfo.iconDrawable = resolveInfo.loadIcon(pm);

			// state
			appInfo.selected = false;  //初始化时，默认
			if (!selectedApps.isEmpty()) {
				for (AppInfo selectedApp : selectedApps) {
					// Both names must match: a stored row for package p and activity p.Main marks
					// only that activity, not other launcher activities of p.
					if (selectedApp.packageName.equals(resolveInfo.activityInfo.packageName)
							&& selectedApp.activityName.equals(resolveInfo.activityInfo.name)) {
						appInfo.selected = true;
					}
				}
			}

			apps.add(appInfo);
		}

	}

}
