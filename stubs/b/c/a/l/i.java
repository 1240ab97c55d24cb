// Stand-in for libGDX's graphics.Texture (obfuscated as b.c.a.l.i), without GL: a handle number and its data's size.
package b.c.a.l;

public class i {
    private static int lastHandle;

    /** glHandle, 0 once disposed */
    public int b_4;
    public final l data;

    public i(l data) {
        this.data = data;
        synchronized (i.class) {
            // Handles count up from 1 here; libGDX takes them from glGenTexture.
            b_4 = ++lastHandle;
        }
    }

    /** getWidth */
    public int g() {
        return data.getWidth();
    }

    /** getHeight */
    public int e() {
        return data.getHeight();
    }

    /** dispose */
    public void d() {
        b_4 = 0;
    }
}
