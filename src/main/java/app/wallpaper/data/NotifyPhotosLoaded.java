/*
 * Runnable that passes a loaded photo list to PhotoListener.onPhotosLoaded, skipping the call when
 * the listener is null.
 */
package app.wallpaper.data;

import java.util.ArrayList;

public class NotifyPhotosLoaded implements Runnable {

	public final PhotoListener listener;
	public final ArrayList items;
	public NotifyPhotosLoaded(PhotoListener listener, ArrayList items) {
		this.listener = listener;
		this.items = items;
	}

	@Override
	public void run() {
		if (listener != null) {
			listener.onPhotosLoaded(items);
		}
	}

}
