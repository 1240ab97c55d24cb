// Stand-in for libGDX's graphics.Mesh (obfuscated as b.c.a.l.e), without GL: it keeps only the per-application
// list of meshes and two buffers that can be disposed.
package b.c.a.l;

import java.util.HashMap;
import java.util.Map;

import b.c.a.Application;
import b.c.a.Gdx;
import b.c.a.q.a_2;

public class e {
    /** meshes by application */
    public static final Map<Application, a_2<e>> f_2 = new HashMap<>();

    /** vertices */
    public final Buffer a = new Buffer();
    /** indices */
    public final Buffer b_4 = new Buffer();

    public e() {
        f_2.computeIfAbsent(Gdx.app, app -> new a_2<>()).a(this);
    }

    /** VertexData / IndexData: only their dispose (a) is used. */
    public static class Buffer {
        /**
         * Frees nothing; libGDX deletes the GL buffer here.
         */
        public void a() {
        }
    }
}
