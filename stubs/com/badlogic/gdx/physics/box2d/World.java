// Stand-in for libGDX's com.badlogic.gdx.physics.box2d.World (members obfuscated): plain Java over the real
// gdx-box2d natives, with the seven callbacks that the native newWorld looks up.
package com.badlogic.gdx.physics.box2d;

import b.c.a.p.a.f;
import b.c.a.q.LongMap;
import b.c.a.q.i;

public class World {
    static {
        Box2DNatives.load();
    }

    /** freeBodies */
    public final i<Body> a = new i<Body>() {
        @Override
        protected Body newObject() {
            return new Body(World.this, 0);
        }
    };
    /** freeFixtures */
    public final i<Fixture> b_4 = new i<Fixture>() {
        @Override
        protected Fixture newObject() {
            return new Fixture(null, 0);
        }
    };
    /** addr of the native b2World */
    public final long c;
    /** bodies by address */
    public final LongMap<Body> d = new LongMap<>();
    /** fixtures by address */
    public final LongMap<Fixture> e = new LongMap<>();
    /** the query callback of jniQueryAABB */
    public f i;

    public World(b.c.a.n.e gravity, boolean doSleep) {
        c = newWorld(gravity.a, gravity.b_4, doSleep);
    }

    /** destroyBody: removes the body and its fixtures from the world and frees them to the pools. */
    public void a(Body body) {
        // Unlike libGDX, joints on the body are not destroyed first.
        jniDestroyBody(c, body.a);
        body.f = null;
        d.remove(body.a);
        while (body.d.b_4 > 0) {
            Fixture fixture = body.d.removeIndex(0);
            e.remove(fixture.b);
            b_4.a(fixture);
        }
        a.a(body);
    }

    private native long newWorld(float gravityX, float gravityY, boolean doSleep);

    public native long jniCreateBody(long addr, int type, float positionX, float positionY, float angle,
            float linearVelocityX, float linearVelocityY, float angularVelocity, float linearDamping,
            float angularDamping, boolean allowSleep, boolean awake, boolean fixedRotation, boolean bullet,
            boolean active, float inertiaScale);

    public native void jniDestroyBody(long addr, long bodyAddr);

    public native void jniStep(long addr, float timeStep, int velocityIterations, int positionIterations);

    public native void jniSetGravity(long addr, float gravityX, float gravityY);

    public native void jniQueryAABB(long addr, float lowerX, float lowerY, float upperX, float upperY);

    public native void jniDispose(long addr);

    // Called from the natives; they must not throw.

    /** Box2D's default filter: a shared non-zero group decides, else category and mask bits. */
    private boolean contactFilter(long fixtureA, long fixtureB) {
        short[] filterA = new short[3];
        short[] filterB = new short[3];
        e.get(fixtureA).jniGetFilterData(fixtureA, filterA);
        e.get(fixtureB).jniGetFilterData(fixtureB, filterB);
        if (filterA[2] == filterB[2] && filterA[2] != 0) {
            return filterA[2] > 0;
        }
        return (filterA[1] & filterB[0]) != 0 && (filterA[0] & filterB[1]) != 0;
    }

    /**
     * libGDX passes these to a set ContactListener; this stub drops them.
     */
    private void beginContact(long contactAddr) {
    }

    private void endContact(long contactAddr) {
    }

    private void preSolve(long contactAddr, long manifoldAddr) {
    }

    private void postSolve(long contactAddr, long impulseAddr) {
    }

    private boolean reportFixture(long addr) {
        return i != null && i.a(e.get(addr));
    }

    /** No ray casts are made; 0 would end one. */
    private float reportRayFixture(long addr, float pX, float pY, float nX, float nY, float fraction) {
        return 0;
    }
}
