// Stand-in for libGDX's AndroidApplicationBase (obfuscated as b.c.a.j.a.c_2): what the graphics needs of the app.
package b.c.a.j.a;

import android.content.Context;

public interface c_2 extends b.c.a.Application {
    Context getContext();

    b.c.a.b_2 getApplicationListener();
}
