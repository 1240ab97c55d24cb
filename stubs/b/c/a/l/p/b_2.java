// Stand-in for libGDX's glutils.FileTextureData (obfuscated as b.c.a.l.p.b_2): sized by the file's pixmap.
package b.c.a.l.p;

import b.c.a.l.g;

public class b_2 implements b.c.a.l.l {
    public final g pixmap;

    public b_2(b.c.a.k.a_2 file, g pixmap, g.a_2 format, boolean useMipMaps) {
        this.pixmap = pixmap;
    }

    @Override
    public int getWidth() {
        // A null pixmap throws here; libGDX's gives 0 until prepare loads it.
        return pixmap.width;
    }

    @Override
    public int getHeight() {
        return pixmap.height;
    }
}
