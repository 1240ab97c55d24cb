// Stand-in for libGDX's glutils.ETC1TextureData (obfuscated as b.c.a.l.p.a_2): sized from the PKM header inside
// the gzip'd .etc1 file (after its length int: width at byte 12, height at byte 14, big-endian).
package b.c.a.l.p;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class a_2 implements b.c.a.l.l {
    public final int width;
    public final int height;

    public a_2(b.c.a.k.a_2 file, boolean useMipMaps) {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(file.read()))) {
            // The header is read in the constructor here; libGDX reads the file only in prepare.
            in.readInt();
            in.skipBytes(12);
            width = in.readUnsignedShort();
            height = in.readUnsignedShort();
        } catch (IOException ex) {
            throw new RuntimeException("No PKM header in " + file.path, ex);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
