package app.photopicker;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import app.core.common.GifData;
import app.util.BitmapUtil;

import java.io.File;
import java.io.IOException;

/**
 * Worker step: decodes the GIF at path into data.drawable for GifDisplayTask. From Android 9 on it
 * is the animated image; older systems get the first frame.
 */
public class GifDecodeTask implements Runnable {
    public final ImagePreviewLayer layer;
    public final String path;
    public final GifData data;

    public GifDecodeTask(ImagePreviewLayer layer, String path, GifData data) {
        this.layer = layer;
        this.path = path;
        this.data = data;
    }

    @Override
    public void run() {
        // ImageDecoder needs Android 9 (API 28); older systems decode a plain bitmap instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                data.drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(path)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Decodes at about screen size; null leaves the drawable unset.
            Bitmap bitmap = BitmapUtil.decodeBitmap(path);
            if (bitmap != null) {
                // The layer's resources give the drawable the screen density.
                data.drawable = new BitmapDrawable(layer.getResources(), bitmap);
            }
        }
    }
}
