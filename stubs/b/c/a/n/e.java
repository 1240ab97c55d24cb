// Stand-in for libGDX's math.Vector2 (obfuscated as b.c.a.n.e).
package b.c.a.n;

public class e {
    /** x */
    public float a;
    /** y */
    public float b_4;
}
