/*
 * A PickedPhoto with an extra state value, starting at 1, and a thumbnail path.
 */
package app.wallpaper.data;

import app.photopicker.PickedPhoto;

public class PhotoInfo extends PickedPhoto {
	public int state = 1;
	public String iconPath;  //缩小的照片路径
}
