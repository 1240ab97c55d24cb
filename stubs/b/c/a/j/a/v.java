// Stand-in for libGDX's AndroidNet (obfuscated as b.c.a.j.a.v); the app uses no engine networking.
package b.c.a.j.a;

public class v {
    public v(c_2 application, d_2 config) {
    }
}
