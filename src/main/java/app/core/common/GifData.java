package app.core.common;

import android.graphics.drawable.Drawable;

/** Holds a GIF decoded by GifDecodeTask until GifDisplayTask shows it. */
public class GifData {
    /**
     * Stays null when decoding fails, which GifDisplayTask treats as nothing to show.
     */
    public Drawable drawable;
}
