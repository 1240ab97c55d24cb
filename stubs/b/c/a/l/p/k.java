// Stand-in for libGDX's glutils.PixmapTextureData (obfuscated as b.c.a.l.p.k).
package b.c.a.l.p;

import b.c.a.l.g;

/**
 * Unlike libGDX's, keeps only the pixmap, ignoring the flags.
 */
public class k implements b.c.a.l.l {
    public final g pixmap;

    public k(g pixmap, g.a_2 format, boolean useMipMaps, boolean disposePixmap) {
        this.pixmap = pixmap;
    }

    @Override
    public int getWidth() {
        return pixmap.width;
    }

    @Override
    public int getHeight() {
        return pixmap.height;
    }
}
