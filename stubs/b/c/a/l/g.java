// Stand-in for libGDX's graphics.Pixmap (obfuscated as b.c.a.l.g), without pixels: its size and format only.
package b.c.a.l;

import android.graphics.BitmapFactory;

import java.io.InputStream;

public class g {
    /** Format */
    public enum a_2 {
        Alpha, Intensity, LuminanceAlpha, RGB565, RGBA4444, RGB888, RGBA8888
    }

    public final int width;
    public final int height;
    public final a_2 format;

    public g(int width, int height, a_2 format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    /** Reads the image's size; a JPEG gives RGB888, other images RGBA8888. */
    public g(b.c.a.k.a_2 file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = file.read()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception ex) {
            throw new RuntimeException("Couldn't load file: " + file.path, ex);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new RuntimeException("Couldn't load file: " + file.path);
        }
        width = options.outWidth;
        height = options.outHeight;
        format = "image/jpeg".equals(options.outMimeType) ? a_2.RGB888 : a_2.RGBA8888;
    }
}
