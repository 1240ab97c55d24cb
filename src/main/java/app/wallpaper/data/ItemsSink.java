package app.wallpaper.data;

/**
 * Marker type. PostItemsTask also needs it to be a RollingIconDrawer.EmptyCallback.
 */
public interface ItemsSink {
	// receiver of loaded list items
}
