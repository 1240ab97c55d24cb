// Stand-in for libGDX's math.Vector3 (obfuscated as b.c.a.n.f).
package b.c.a.n;

public class f {
    /** x */
    public float a;
    /** y */
    public float b_4;
    /** z */
    public float c;
}
