// Stand-in for libGDX's files.FileHandle (obfuscated as b.c.a.k.a_2).
package b.c.a.k;

import java.io.File;
import java.io.InputStream;

/**
 * Abstract here, unlike libGDX's FileHandle, a concrete class.
 */
public abstract class a_2 {
    public final String path;
    public final b.c.a.c_2.a_2 type;

    protected a_2(String path, b.c.a.c_2.a_2 type) {
        this.path = path;
        this.type = type;
    }

    /** name */
    public String c() {
        return new File(path).getName();
    }

    public abstract InputStream read();
}
