/*
 * Runnable that passes the list to onAppsLoaded when the listener is non-null, and otherwise does
 * nothing.
 */
package app.wallpaper.data;

import java.util.ArrayList;

public class NotifyAppsLoadedCallback implements Runnable {

	public final AppListener listener;
	public final ArrayList items;

	public NotifyAppsLoadedCallback(AppListener listener, ArrayList items) {
		this.listener = listener;
		this.items = items;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onAppsLoaded(items);
		}

	}

}
