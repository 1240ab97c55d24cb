// Stand-in for libGDX's AndroidApplicationConfiguration (obfuscated as b.c.a.j.a.d_2), with its defaults.
package b.c.a.j.a;

import b.c.a.j.a.a0.a_2;
import b.c.a.j.a.a0.f;

public class d_2 {
    /** colour bits r, g, b, a */
    public int a = 5, b = 6, c = 5, d = 0;
    /** useWakelock */
    public boolean n = false;
    /** hideStatusBar */
    public boolean o = false;
    /** useImmersiveMode */
    public boolean t = false;
    /** resolutionStrategy */
    public f r = new a_2();
}
