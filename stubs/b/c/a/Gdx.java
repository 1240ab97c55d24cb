// Stand-in for libGDX's Gdx static slots (unnamed in the obfuscated build), plus two engine factories the app calls
// through them (AndroidInputFactory.newAndroidInput, PixmapIO.readCIM). app.image.ImageTools extends this class,
// so the app and the engine share the same slots.
package b.c.a;

import android.content.Context;
import android.view.View;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

import b.c.a.j.a.d_2;
import b.c.a.j.a.i;
import b.c.a.j.a.l;
import b.c.a.j.a.n;
import b.c.a.l.g;

public class Gdx {
    public static Application app;
    public static l graphics;
    public static i files;
    public static n input;

    /** AndroidInputFactory.newAndroidInput */
    public static n createInput(Application application, Context context, Object view, d_2 config) {
        // The context and config are ignored, unlike libGDX, whose AndroidInput reads its settings
        // from the config.
        return new n(application, (View) view);
    }

    /** PixmapIO.readCIM: a zlib stream of width, height, gdx2d format and pixels; the stand-in keeps the header. */
    public static g readCimPixmap(b.c.a.k.a_2 file) {
        g.a_2[] formats = {null, g.a_2.Alpha, g.a_2.LuminanceAlpha, g.a_2.RGB888, g.a_2.RGBA8888, g.a_2.RGB565,
                g.a_2.RGBA4444};
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(file.read()))) {
            int width = in.readInt();
            int height = in.readInt();
            return new g(width, height, formats[in.readInt()]);
        } catch (IOException | RuntimeException ex) {
            throw new RuntimeException("No CIM image header in " + file.path, ex);
        }
    }
}
