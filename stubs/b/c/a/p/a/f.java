// Stand-in for libGDX's physics.box2d.QueryCallback (obfuscated as b.c.a.p.a.f).
package b.c.a.p.a;

import com.badlogic.gdx.physics.box2d.Fixture;

public interface f {
    /** reportFixture: return false to end the query. */
    boolean a(Fixture fixture);
}
