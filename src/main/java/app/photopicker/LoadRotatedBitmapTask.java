/*
 * Decodes the image at path to about screen size and reads its EXIF orientation. When the tag asks
 * for a turn of 90, 180 or 270 degrees, it rotates the bitmap upright. The result goes onto the
 * shared CropResult's bitmap field, which ShowBitmapTask reads.
 */
package app.photopicker;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.util.DisplayUtil;
import app.ui.common.CropResult;
import app.util.BitmapUtil;

import java.io.IOException;

public class LoadRotatedBitmapTask implements Runnable {

    public final CropDialog owner;
    public final String path;
    public final CropResult cropResult;

    public LoadRotatedBitmapTask(CropDialog owner, String path, CropResult cropResult) {
        this.owner = owner;
        this.path = path;
        this.cropResult = cropResult;
    }

    @Override
    public void run() {
        // Decoded subsampled to about screen size; a null result leaves cropResult.bitmap unchanged.
        Bitmap bitmap = BitmapUtil.decodeBitmap(path, DisplayUtil.screenWidth, DisplayUtil.screenHeight);
        if (bitmap != null) {
            int degree = 0;
            try {
                ExifInterface exif = new ExifInterface(path);
                // Any other orientation value, including a missing tag or a mirrored one, leaves
                // degree at 0 and keeps the bitmap as decoded.
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                    degree = 180;
                } else if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                    degree = 90;
                } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                    degree = 270;
                }
            } catch (IOException e) {
                // An unreadable EXIF block is only logged; the unrotated bitmap is still stored
                // below.
                e.printStackTrace();
            }

            // 旋转
            if (degree != 0) {
                Matrix m = new Matrix();
                m.postRotate(degree);

                // A 90-degree turn of a 1080x1920 source yields a 1920x1080 bitmap; the source is
                // recycled right after, since only the rotated copy is kept.
                Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                bitmap.recycle();
                cropResult.bitmap = dstbmp;
                return;
            }

            cropResult.bitmap = bitmap;
        }
    }

}
