// Stand-in for libGDX's com.badlogic.gdx.physics.box2d.Body (members obfuscated), over the real gdx-box2d natives.
package com.badlogic.gdx.physics.box2d;

import b.c.a.q.a_2;

public class Body {
    /** addr of the native b2Body */
    public long a;
    /** tmp for jniGetPosition */
    public final float[] b = new float[4];
    /** world */
    public final World c;
    /** fixtures */
    public final a_2<Fixture> d = new a_2<>();
    /** joints (none are made) */
    public final a_2<Object> e = new a_2<>();
    /** userData */
    public Object f;
    /** position, filled from b when read */
    public final b.c.a.n.e g = new b.c.a.n.e();

    protected Body(World world, long addr) {
        c = world;
        a = addr;
    }

    public native long jniCreateFixture(long addr, long shapeAddr, float friction, float restitution, float density,
            boolean isSensor, short filterCategoryBits, short filterMaskBits, short filterGroupIndex);

    public native void jniGetPosition(long addr, float[] position);

    public native float jniGetAngle(long addr);
}
