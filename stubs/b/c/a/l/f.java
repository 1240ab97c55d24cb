// Stand-in for libGDX's graphics.OrthographicCamera (obfuscated as b.c.a.l.f); as the app uses it, it stays
// at the origin with zoom 1 and is never updated.
package b.c.a.l;

import b.c.a.Gdx;

public class f {
    /** viewportWidth */
    public float j;
    /** viewportHeight */
    public float k;

    public f(float viewportWidth, float viewportHeight) {
        j = viewportWidth;
        k = viewportHeight;
    }

    /** unproject: screen pixels (y down, over the whole surface) to world units; z stays 0 at depth 0. */
    public b.c.a.n.f a(b.c.a.n.f screenCoords) {
        float width = Gdx.graphics.b_4;
        float height = Gdx.graphics.c;
        float x = screenCoords.a;
        float y = height - screenCoords.b_4 - 1;
        // Ignores position and zoom, unlike libGDX's inverse combined matrix.
        screenCoords.a = (2 * x / width - 1) * j / 2;
        screenCoords.b_4 = (2 * y / height - 1) * k / 2;
        return screenCoords;
    }
}
