// Stand-in for libGDX's graphics.TextureData (obfuscated as b.c.a.l.l).
package b.c.a.l;

public interface l {
    int getWidth();

    int getHeight();
}
