/*
 * Settings a caller passes when opening the photo picker: the result listener, the maximum and
 * minimum counts, preselected paths, and two Photo lists.
 */
package app.photopicker;

import com.rollingicon3d.wallpaper.R;

import app.util.ResourceUtil;

import java.util.ArrayList;

public class PickerOptions {
    public PickerListener listener;
    public int maxCount = 1;
    public int limit = 1;
    public ArrayList<Photo> previewPhotos = new ArrayList();
    public ArrayList<Photo> sendPhotos = new ArrayList();
    public ArrayList<String> selectedPaths = new ArrayList();

    public boolean isMultiSelect() {
        // maxCount is also the selection mode, so any value above 1 means multi-select.
        return this.maxCount > 1;
    }

    /**
     * Each list starts with exactly one empty Photo.
     */
    public PickerOptions() {
        Photo photo1 = new Photo();
        ResourceUtil.getString(R.string.photo_picker_preview);
        this.previewPhotos.add(photo1);
        Photo photo2 = new Photo();
        ResourceUtil.getString(R.string.photo_picker_send);
        this.sendPhotos.add(photo2);
    }

    public static class Photo {
    }
}
