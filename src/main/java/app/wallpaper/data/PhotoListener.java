/*
 * Callback that receives the photo list once loading finishes.
 */
package app.wallpaper.data;

import java.util.ArrayList;

public interface PhotoListener {

	void onPhotosLoaded(ArrayList<PhotoInfo> photos);

}
