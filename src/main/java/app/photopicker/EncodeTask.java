package app.photopicker;

import android.graphics.Bitmap;

import app.util.FileUtil;
import app.ui.common.PhotoPicker;

/**
 * Background step that stores the encoded cropped bitmap on the picker.
 */
public class EncodeTask implements Runnable {
    public final CropDialog owner;
    public final PhotoPicker picker;
    public final Bitmap bitmap;

    public EncodeTask(CropDialog owner, PhotoPicker loader, Bitmap bitmap) {
        this.owner = owner;
        this.picker = loader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        picker.encoded = FileUtil.encode(bitmap);
    }
}
