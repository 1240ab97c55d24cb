// Stand-in for libGDX's AndroidFileHandle (obfuscated as b.c.a.j.a.h): an Internal file read from the assets.
package b.c.a.j.a;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class h extends b.c.a.k.a_2 {
    public final AssetManager assets;

    public h(AssetManager assets, String path, b.c.a.c_2.a_2 type) {
        super(path, type);
        this.assets = assets;
    }

    @Override
    public InputStream read() {
        try {
            // Every type is opened from the assets here; libGDX reads only Internal files there.
            return assets.open(path);
        } catch (IOException ex) {
            throw new RuntimeException("No " + type + " asset " + path, ex);
        }
    }
}
