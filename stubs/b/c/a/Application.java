// Stand-in for libGDX's Application interface (unnamed in the obfuscated build): the members the app calls.
package b.c.a;

public interface Application {
    /** getGraphics */
    b.c.a.j.a.l b();

    /** postRunnable: runs on the engine's thread before the next frame is drawn. */
    void h(Runnable runnable);
}
