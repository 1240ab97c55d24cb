package app.photopicker;

import android.content.Context;
import android.graphics.Color;

import app.util.BitmapUtil;
import app.window.AppWindow;
import app.window.WindowHost;

import com.galreria.photo.PhotoView;

/**
 * Full-screen, zoomable view of the image of request. A GIF is filled in by GifDecodeTask and
 * GifDisplayTask; any other image is decoded when the layer is shown.
 */
public class ImagePreviewLayer extends AppWindow {
    public ImagePreviewRequest request;
    public PhotoView photoView;

    public ImagePreviewLayer(Context context, WindowHost host) {
        super(context, host);
        photoView = new PhotoView(context, null);
        photoView.setBackgroundColor(Color.BLACK);
        getBaseLayer().addView(photoView, getContentLPForBaseLayer());
    }

    @Override
    public void onWindowStateChange(int state) {
        super.onWindowStateChange(state);
        // State 1: the push has finished and the layer is shown.
        if (state == 1) {
            // request must be set before the layer reaches state 1.
            String path = request.getPath();
            // GIFs are left to the decode and display tasks.
            if (!BitmapUtil.isGif(path)) {
                // A failed decode passes null, which leaves the view empty.
                photoView.setImageBitmap(BitmapUtil.decodeBitmap(path));
            }
        }
    }
}
