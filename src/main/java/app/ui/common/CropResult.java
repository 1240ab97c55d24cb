package app.ui.common;

import android.graphics.Bitmap;

/** One crop's result: the loaded bitmap and, after EncodeTask, its encoded form. */
public class CropResult {
    public Bitmap bitmap;
    /**
     * Null until EncodeTask has run.
     */
    public String encoded;
}
