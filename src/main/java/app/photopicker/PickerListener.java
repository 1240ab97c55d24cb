package app.photopicker;

import java.util.ArrayList;

/**
 * 图片选择监听器
 */
public interface PickerListener {
	/**
	 * Receives the loaded album entries.
	 */
	void onAlbumsLoaded(ArrayList<PickedPhoto> list);
}
