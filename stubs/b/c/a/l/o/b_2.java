// Stand-in for libGDX's g2d.TextureRegion (obfuscated as b.c.a.l.o.b_2).
package b.c.a.l.o;

import b.c.a.l.i;

public class b_2 {
    /** texture */
    public i a;
    /** u */
    public float b;
    /** v */
    public float c;
    /** u2 */
    public float d;
    /** v2 */
    public float e;
    /** regionWidth */
    public int f;
    /** regionHeight */
    public int g;

    public b_2(i texture) {
        a = texture;
        a(0, 0, texture.g(), texture.e());
    }

    /** setRegion in texels */
    public void a(int x, int y, int width, int height) {
        float invTexWidth = 1f / a.g();
        float invTexHeight = 1f / a.e();
        b = x * invTexWidth;
        c = y * invTexHeight;
        d = (x + width) * invTexWidth;
        e = (y + height) * invTexHeight;
        f = Math.abs(width);
        g = Math.abs(height);
    }
}
