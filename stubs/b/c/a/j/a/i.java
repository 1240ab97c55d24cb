// Stand-in for libGDX's AndroidFiles (obfuscated as b.c.a.j.a.i).
package b.c.a.j.a;

import android.content.res.AssetManager;

public class i implements b.c.a.c_2 {
    /** assets */
    public final AssetManager c;

    public i(AssetManager assets, String localPath) {
        // localPath is dropped here; libGDX keeps it for Local files.
        c = assets;
    }
}
