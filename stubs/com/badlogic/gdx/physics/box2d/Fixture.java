// Stand-in for libGDX's com.badlogic.gdx.physics.box2d.Fixture (members obfuscated), over the real gdx-box2d natives.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    /** body */
    public Body a;
    /** addr of the native b2Fixture */
    public long b;
    /** shape, made on first getShape */
    public Shape c;

    protected Fixture(Body body, long addr) {
        a = body;
        b = addr;
    }

    /** getShape (the stand-in knows polygon shapes only, the one kind the app makes) */
    public Shape b() {
        if (c == null) {
            long shapeAddr = jniGetShape(b);
            if (shapeAddr == 0) {
                throw new IllegalStateException("the fixture has no shape");
            }
            // libGDX also wraps circle, edge and chain shapes; this stub throws.
            if (Shape.jniGetType(shapeAddr) != 2) {
                throw new IllegalStateException("the shape is not a polygon");
            }
            c = new PolygonShape(shapeAddr);
        }
        return c;
    }

    public native long jniGetShape(long addr);

    /** filter: category, mask, group */
    public native void jniGetFilterData(long addr, short[] filter);
}
