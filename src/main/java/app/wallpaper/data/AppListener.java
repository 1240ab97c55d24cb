/*
 * Callback that receives the app list once loading finishes.
 */
package app.wallpaper.data;

import java.util.ArrayList;

public interface AppListener {

	void onAppsLoaded(ArrayList<AppInfo> apps);

}
