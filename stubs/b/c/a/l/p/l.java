// Stand-in for libGDX's glutils.ShaderProgram (obfuscated as b.c.a.l.p.l), without GL: handle numbers, the
// per-application list of programs and cached uniform locations; nothing is compiled or uploaded.
package b.c.a.l.p;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;

import b.c.a.Application;
import b.c.a.Gdx;
import b.c.a.q.ObjectMap;
import b.c.a.q.a_2;

public class l {
    /** shaders by application */
    public static final ObjectMap<Application, a_2<l>> s = new ObjectMap<>();
    private static int lastHandle;

    /** program */
    public final int k;
    /** vertexShaderHandle */
    public final int l;
    /** fragmentShaderHandle */
    public final int m;
    private final HashMap<String, Integer> uniforms = new HashMap<>();

    public l() {
        synchronized (l.class) {
            l = ++lastHandle;
            m = ++lastHandle;
            k = ++lastHandle;
        }
        a_2<l> shaders = s.a(Gdx.app);
        if (shaders == null) {
            shaders = new a_2<>();
            s.put(Gdx.app, shaders);
        }
        shaders.a(this);
    }

    /** checkManaged: nothing to recompile without GL */
    public void a() {
    }

    /** fetchUniformLocation */
    public int f(String name) {
        Integer location = uniforms.get(name);
        if (location == null) {
            // Any name gets a new location here; libGDX gives -1, or throws, for a uniform the
            // shader lacks.
            location = uniforms.size();
            uniforms.put(name, location);
        }
        return location;
    }

    /** setUniformMatrix: looks the uniform up; there is no GL to upload to */
    public void k(String name, Matrix4 matrix) {
        f(name);
    }
}
