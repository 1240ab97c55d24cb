// Stand-in for libGDX's physics.box2d.BodyDef.BodyType (obfuscated as b.c.a.p.a.a_2); a is Box2D's type value.
package b.c.a.p.a;

public enum a_2 {
    /**
     * No KinematicBody (1) here, unlike libGDX.
     */
    StaticBody(0), DynamicBody(2);

    public final int a;

    a_2(int value) {
        a = value;
    }
}
