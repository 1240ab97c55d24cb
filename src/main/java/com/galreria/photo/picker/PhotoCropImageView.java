package com.galreria.photo.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galreria.photo.PhotoView;

/**
 * The crop frame is the view itself: the photo fills it (centre-crop), the user moves and zooms it,
 * and getClipBitmap returns what the frame shows.
 */
public class PhotoCropImageView extends PhotoView {

    public PhotoCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLimitMinScale(true);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Accepts null, which clears the view.
     */
    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /**
     * The part of the photo inside the frame, at view size; null without a photo or before layout.
     */
    public Bitmap getClipBitmap() {
        // A zero width or height before layout would make createBitmap throw.
        if (bitmap == null || bitmap.isRecycled() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 uses 4 bytes a pixel; a 1080 x 1080 view gives 4,665,600 bytes.
        Bitmap clip = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the view as shown, with the user's pan and zoom. The caller owns the new bitmap.
        draw(new Canvas(clip));
        return clip;
    }
}
