// Stand-in for libGDX's graphics.Pixmap (obfuscated as b.c.a.l.g), without pixels: its size only.
package b.c.a.l;

import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Holds only a size: unlike libGDX's Pixmap, no pixels are decoded or allocated, and the format
 * argument is ignored.
 */
public class g {
    /** Format */
    public enum a_2 {
        Alpha, LuminanceAlpha, RGB565, RGBA4444, RGB888, RGBA8888
    }

    public final int width;
    public final int height;

    public g(int width, int height, a_2 format) {
        this.width = width;
        this.height = height;
    }

    /** Reads the image's size. */
    public g(b.c.a.k.a_2 file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = file.read()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ex) {
            throw new RuntimeException("Not a readable image: " + file.path, ex);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new RuntimeException("Not a readable image: " + file.path);
        }
        width = options.outWidth;
        height = options.outHeight;
    }
}
