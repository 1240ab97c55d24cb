// Stand-in for libGDX's glutils.KTXTextureData (obfuscated as b.c.a.l.p.i): sized from the KTX header (a .zktx
// is gzip'd after a length int): the endianness tag at byte 12, pixelWidth at 36, pixelHeight at 40.
package b.c.a.l.p;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPInputStream;

public class i implements b.c.a.l.l {
    public final int width;
    public final int height;

    public i(b.c.a.k.a_2 file, boolean genMipMaps) {
        byte[] header = new byte[44];
        boolean zipped = file.c().endsWith(".zktx");
        try (DataInputStream in = new DataInputStream(zipped ? new GZIPInputStream(file.read()) : file.read())) {
            if (zipped) {
                in.readInt();
            }
            in.readFully(header);
        } catch (IOException ex) {
            throw new RuntimeException("No KTX header in " + file.path, ex);
        }
        // The KTX identifier is not checked here, unlike libGDX, which rejects a bad header.
        ByteBuffer buffer = ByteBuffer.wrap(header);
        if (buffer.getInt(12) == 0x01020304) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        width = buffer.getInt(36);
        height = buffer.getInt(40);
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
