package app.photopicker;

import android.graphics.drawable.Animatable;

import app.core.common.GifData;

/**
 * UI step after GifDecodeTask: shows the decoded GIF in the preview and starts its animation. A
 * failed decode leaves the preview empty.
 */
public class GifDisplayTask implements Runnable {
    public final ImagePreviewLayer layer;
    public final GifData data;

    public GifDisplayTask(ImagePreviewLayer layer, GifData data) {
        this.layer = layer;
        this.data = data;
    }

    @Override
    public void run() {
        if (data.drawable != null) {
            layer.photoView.setImageDrawable(data.drawable);
            // An animated drawable from ImageDecoder does not play until started; a BitmapDrawable
            // is not Animatable.
            if (data.drawable instanceof Animatable) {
                ((Animatable) data.drawable).start();
            }
        }
    }
}
