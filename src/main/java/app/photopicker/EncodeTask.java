package app.photopicker;

import android.graphics.Bitmap;

import app.util.FileUtil;
import app.ui.common.CropResult;

/**
 * Background step that stores the encoded cropped bitmap on the crop result.
 */
public class EncodeTask implements Runnable {
    public final CropDialog owner;
    public final CropResult cropResult;
    public final Bitmap bitmap;

    public EncodeTask(CropDialog owner, CropResult cropResult, Bitmap bitmap) {
        this.owner = owner;
        this.cropResult = cropResult;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        cropResult.encoded = FileUtil.encode(bitmap);
    }
}
