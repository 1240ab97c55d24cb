// Stand-in for libGDX's g2d.SpriteBatch (obfuscated as b.c.a.l.o.a_2), without GL: draw fills the vertex array as
// the engine does, and a flush only counts what it would have sent.
package b.c.a.l.o;

import com.badlogic.gdx.math.Matrix4;

import b.c.a.Gdx;
import b.c.a.l.e;
import b.c.a.l.i;
import b.c.a.l.p.l;

public class a_2 {
    /** mesh */
    public final e a;
    /** vertices: 20 floats a sprite */
    public final float[] b_4;
    /** idx */
    public int c;
    /** lastTexture */
    public i d;
    /** drawing */
    public boolean e_3;
    /** transformMatrix */
    public final Matrix4 f = new Matrix4();
    /** projectionMatrix */
    public final Matrix4 g = new Matrix4();
    /** combinedMatrix */
    public final Matrix4 h = new Matrix4();
    /** blendingDisabled */
    public boolean i;
    /** shader */
    public l n;
    /** customShader */
    public l o;
    /** ownsShader */
    public boolean p;
    /** colorPacked: white */
    public float q = Float.intBitsToFloat(0xfeffffff);
    /** renderCalls */
    public int r;
    public int totalRenderCalls;
    public int spritesFlushed;

    public a_2() {
        a = new e();
        b_4 = new float[1000 * 20];
        g.setToOrtho2D(0, 0, Gdx.graphics.b_4, Gdx.graphics.c);
        n = new l();
        p = true;
    }

    /** flush */
    public void b() {
        if (c == 0) {
            return;
        }
        r++;
        totalRenderCalls++;
        spritesFlushed += c / 20;
        // Nothing is sent to GL; the sprites are only counted.
        c = 0;
    }

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation in degrees) */
    public void a(b_2 region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) {
        if (!e_3) {
            throw new IllegalStateException("draw outside a begin/end pair");
        }
        i texture = region.a;
        if (texture != d) {
            b();
            d = texture;
        } else if (c == b_4.length) {
            b();
        }

        float worldOriginX = x + originX;
        float worldOriginY = y + originY;
        float fx = -originX * scaleX;
        float fy = -originY * scaleY;
        float fx2 = (width - originX) * scaleX;
        float fy2 = (height - originY) * scaleY;
        double radians = Math.toRadians(rotation);
        // Exact Math.cos/sin, where libGDX's MathUtils.cosDeg/sinDeg use a lookup table, so
        // corners can differ slightly.
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);

        float[] corners = {fx, fy, fx, fy2, fx2, fy2, fx2, fy};
        float[] u = {region.b, region.b, region.d, region.d};
        float[] v = {region.e, region.c, region.c, region.e};
        for (int k = 0; k < 4; k++) {
            float px = corners[k * 2];
            float py = corners[k * 2 + 1];
            b_4[c++] = cos * px - sin * py + worldOriginX;
            b_4[c++] = sin * px + cos * py + worldOriginY;
            b_4[c++] = q;
            b_4[c++] = u[k];
            b_4[c++] = v[k];
        }
    }
}
