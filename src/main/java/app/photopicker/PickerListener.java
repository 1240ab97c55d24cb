package app.photopicker;

import java.util.ArrayList;

/**
 * 图片选择监听器
 */
public interface PickerListener {
	/**
	 * Receives the picked photos, in the order they were selected.
	 */
	void onPhotosPicked(ArrayList<PickedPhoto> list);
}
