/*
 * Runnable that hands a loaded app list to AppListener.onAppsLoaded; a null listener makes it do
 * nothing.
 */
package app.wallpaper.data;

import java.util.ArrayList;

public class NotifyAppsLoaded implements Runnable {

	public final AppListener listener;
	public final ArrayList items;

	public NotifyAppsLoaded(AppListener listener, ArrayList items) {
		this.listener = listener;
		this.items = items;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onAppsLoaded(items);  //通知应用列表加载完毕
		}

	}

}
