package app.photopicker;

import app.ui.common.PhotoPicker;

public class ShowBitmapTask implements Runnable {
    public final CropDialog owner;
    public final PhotoPicker picker;

    public ShowBitmapTask(CropDialog owner, PhotoPicker loader) {
        this.owner = owner;
        this.picker = loader;
    }

    @Override
    public void run() {
        // Passes on whatever picker.bitmap holds, including null.
        owner.cropView.setBitmap(picker.bitmap);
    }
}
