// Stand-in for libGDX's com.badlogic.gdx.physics.box2d.Shape (members obfuscated), over the real gdx-box2d natives.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    static {
        Box2DNatives.load();
    }

    /** addr of the native b2Shape */
    public long a;

    public native void jniDispose(long addr);

    /** 0 circle, 1 edge, 2 polygon, 3 chain */
    public static native int jniGetType(long addr);
}
