/*
 * Wraps the sink and the items in a ReloadTask and passes it to ImageTools.app.h; a null sink does
 * nothing.
 */
package app.wallpaper.data;

import app.icon.ui.ReloadTask;
import app.icon.ui.RollingIconDrawer;
import app.image.ImageTools;

import java.util.ArrayList;

public class PostItemsTask implements Runnable {
	public final ItemsSink sink;
	public final ArrayList items;

	public PostItemsTask(ItemsSink sink, ArrayList items) {
		this.sink = sink;
		this.items = items;
	}

	@Override
	public void run() {
		if (sink != null) {
			// Any non-null sink must be a RollingIconDrawer.EmptyCallback, or this cast throws
			// ClassCastException.
			RollingIconDrawer.EmptyCallback callback = (RollingIconDrawer.EmptyCallback) sink;
			ImageTools.app.h(new ReloadTask(callback, items));
		}
		
	}

}
