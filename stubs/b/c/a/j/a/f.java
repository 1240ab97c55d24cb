// Stand-in for libGDX's AndroidAudio (obfuscated as b.c.a.j.a.f); the app plays no sound through the engine.
package b.c.a.j.a;

import android.content.Context;

public class f {
    /**
     * Creates no SoundPool or AudioManager, unlike libGDX's AndroidAudio.
     */
    public f(Context context, d_2 config) {
    }
}
