// Stand-in for libGDX's com.badlogic.gdx.physics.box2d.PolygonShape (members obfuscated), over the real gdx-box2d natives.
package com.badlogic.gdx.physics.box2d;

public class PolygonShape extends Shape {
    public PolygonShape() {
        a = newPolygonShape();
    }

    protected PolygonShape(long addr) {
        a = addr;
    }

    private native long newPolygonShape();

    /** setAsBox by half width and half height */
    public native void jniSetAsBox(long addr, float hx, float hy);
}
