package app.photopicker;

import app.ui.common.CropResult;

public class ShowBitmapTask implements Runnable {
    public final CropDialog owner;
    public final CropResult cropResult;

    public ShowBitmapTask(CropDialog owner, CropResult cropResult) {
        this.owner = owner;
        this.cropResult = cropResult;
    }

    @Override
    public void run() {
        // Passes on whatever cropResult.bitmap holds, including null.
        owner.cropView.setBitmap(cropResult.bitmap);
    }
}
