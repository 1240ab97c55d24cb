// Stand-in for libGDX's ApplicationListener (obfuscated as b.c.a.b_2): what the engine calls on the app.
package b.c.a;

public interface b_2 {
    void create();

    void resize(int width, int height);

    /** render */
    void draw();

    void pause();

    void resume();

    /** dispose */
    void a();
}
