// Stand-in for libGDX's AndroidApplication audio LifecycleListener (obfuscated as b.c.a.j.a.a_2); the stand-in
// has no audio, so there is nothing to pause or resume.
package b.c.a.j.a;

public class a_2 {
    public a_2(b_2 application) {
    }
}
