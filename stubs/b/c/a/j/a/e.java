// Stand-in for libGDX's AndroidApplicationLogger (obfuscated as b.c.a.j.a.e).
package b.c.a.j.a;

import android.util.Log;

public class e {
    public void error(String tag, String message, Throwable exception) {
        Log.e(tag, message, exception);
    }
}
